/*
 * Plain data tree: a list of days, each with a date string and programs carrying a title,
 * description, live flag, genre, duration and image.
 */
package pl.quadetec.ipla.Media;

import java.util.List;

public class TempChannelProgram
{
	public List<Day> days;

	public static class Day
	{
		public String date;
		public List<Program> programs;

		public static class Program
		{
			public String title;
			public String description;
			public boolean live;
			public String genre;
			public int duration;
			public String image;
		}
	}
}
