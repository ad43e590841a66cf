package pl.quadetec.subtitles.Utils;

/**
 * Plain holder; every field except language stays null until assigned.
 */
public class SubtitleOptions
{
public SubtitleFile       inputFile;
public SubtitleFile       outputFile;
public SubtitleDecoder    decoder;
public FunctionConsumer   encoder;
public String             language = "";
}
