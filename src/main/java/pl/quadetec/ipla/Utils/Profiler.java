/*
 * Measures elapsed wall-clock milliseconds between start and stop calls for named timers. Timers
 * are grouped under profilers cached by name, and each completed measurement adds one text line to
 * that profiler's report.
 */
package pl.quadetec.ipla.Utils;

import java.util.Hashtable;

public class Profiler 
{

	public static boolean verbose = false;
	public static boolean enabled = false;
	private static final boolean DEBUG = false;

	private static Hashtable<String, Profiler> profilers = new Hashtable<String, Profiler>();
	
	private String name = "PROFILER";
	private Hashtable<String, ProfilerTimer> timers = new Hashtable<String, ProfilerTimer>();
	private StringBuilder report = new StringBuilder();
	
	private Profiler(String name) 
	{
		this.name = name;
	}
	
	/**
	 * The same name always returns the same instance, created on the first request.
	 */
	public static Profiler getInstance(String name)
	{
		Profiler p = profilers.get(name);
		if(p == null)
		{
			p = new Profiler(name);
			profilers.put(name, p);
		}		
		return p;
	}
	
	public final Profiler start(String pId)
	{
		long startTime = System.currentTimeMillis();
		
		ProfilerTimer t = timers.get(pId);
		if(t == null)
		{
			t = new ProfilerTimer();
			timers.put(pId, t);
		}
		t.startTime = startTime;
		// Resetting endTime lets a timer be measured again after a completed stop.
		t.endTime = 0;
		
		return this;
	}
	
	public final long stop(String pId, String pMessage)
	{
		long endTime = System.currentTimeMillis();
		long result;
		ProfilerTimer t = timers.get(pId);
		if(t == null)
		{
			return -1;
		}
		// A timer that is already stopped returns -1 until start is called again; an unknown id
		// also returns -1.
		if(t.endTime > 0)
		{
			// zakonczony poprawnie
			return -1;
		}
		t.endTime = endTime;
		result = t.endTime- t.startTime;
		
		// Example: message "load", id "net" and 120 ms give "load OpTime( net ) = 120 ms"; a null
		// message drops the prefix.
		String report = (pMessage == null ? "" : pMessage + " ") +  "OpTime( "+ pId + " ) = " + result + " ms";
        
        this.report.append("\n");
		this.report.append(report);
		
		return result;
	}
	
	public String getReport()
	{
		return report.toString();
	}
	
	private class ProfilerTimer
	{
		long startTime = 0;
		long endTime = 0;
	}	

}
