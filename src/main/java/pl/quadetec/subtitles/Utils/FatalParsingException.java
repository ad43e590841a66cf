/*
 * Checked exception for subtitle parsing errors; its localized message is exactly the text passed
 * in.
 */
package pl.quadetec.subtitles.Utils;

public class FatalParsingException
    extends Exception
{
	private static final long serialVersionUID = 6798827566637277804L;
private String message;

public FatalParsingException(String message)
{
    super(message);
    this.message = message;
}

@Override
public String getLocalizedMessage()
{
    return this.message;
}
}
