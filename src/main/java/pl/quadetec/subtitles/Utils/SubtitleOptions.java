package pl.quadetec.subtitles.Utils;

/**
 * Plain holder; every field except text stays null until assigned.
 */
public class SubtitleOptions
{
public SubtitleFile       start;
public SubtitleFile       end;
public SubtitleDecoder    style;
public FunctionConsumer   region;
public String             text = "";
}
