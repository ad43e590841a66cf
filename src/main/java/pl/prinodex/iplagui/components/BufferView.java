/*
 * Shows a centered vertical column with a spinning loading wheel above a gray label.
 * updateBufferingText picks the label text. It shows a connection-speed message when the speed is
 * non-negative and below a threshold, and the plain buffering message otherwise. The threshold
 * depends on whether the quality string is 2160p. formatBytes turns the speed into the short unit
 * string inserted into that message.
 */
package pl.prinodex.iplagui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.iplagui.R;

public class BufferView extends LinearLayout
{
    private TextView label;

    private static final String QUALITY_2160p = "2160p";
    /**
     * Equals 2,097,152; used for a null quality and for every quality string other than 2160p.
     */
    private static final int SMALL_BUFFER_THRESHOLD = 1024 * 1024 * 2;
    /**
     * Equals 26,214,400; used only when the quality string equals 2160p, ignoring case.
     */
    private static final int LARGE_BUFFER_THRESHOLD = 1024 * 1024 * 25;

    public BufferView(Context context)
    {
        super(context);
        initViews();
    }

    public BufferView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public BufferView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Each constructor calls this after super, so the views exist once construction ends. The
     * wheel is added first, which puts it above the label in the vertical column.
     */
    protected void initViews()
    {
        ProgressBar loadingWheel = new LoadingWheel(getContext());

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingWheel.setLayoutParams(params);

        label = new TextView(getContext());
        label.setText(getResources().getString(R.string.buffering));
        label.setTextColor(getResources().getColor(R.color.gray_buffering));

        this.addView(loadingWheel);
        this.addView(label);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    public void updateBufferingText(int connectionSpeed, Quality quality)
    {
        if (isBufferSufficient(connectionSpeed, quality))
        {
            String speedString = formatBytes(connectionSpeed, true, true);
            label.setText(String.format(getResources().getString(R.string.connection_speed), speedString));
        }
        else
        {
            label.setText(getResources().getString(R.string.buffering));
        }
    }

    /**
     * Returns true when the speed is zero or more and below the threshold. For example, 1,500,000
     * at 1080p is under 2,097,152 and gives true, while 3,000,000 gives false at 1080p but true at
     * 2160p.
     */
    private boolean isBufferSufficient(int connectionSpeed, Quality quality)
    {
        if (connectionSpeed < 0)
        {
            return false;
        }

        if (isUhdQuality(quality))
        {
             return (connectionSpeed < LARGE_BUFFER_THRESHOLD);
        }

        return connectionSpeed < SMALL_BUFFER_THRESHOLD;
    }

    private boolean isUhdQuality(Quality quality)
    {
        boolean uhd = false;
        if (quality != null && quality.getQualityString() != null)
        {
            uhd = quality.getQualityString().equalsIgnoreCase(QUALITY_2160p);
        }
        return uhd;
    }

    /**
     * With si true the divisor is 1024 and the prefix is one letter; with si false it is 1000 and
     * "i" is appended, as in "Ki". exp is the whole power of the divisor that fits. Example:
     * 3,000,000 with si gives ln(3,000,000)/ln(1024) ≈ 2.15, so exp is 2 and the prefix 'M'. Then
     * 3,000,000/1,048,576 ≈ 2.9, printed as "2.9 Mb" when bit is true.
     */
    public static String formatBytes(long bytes, boolean si, boolean bit)
    {
        int unit = si ? 1024 : 1000;
        // Values below the divisor, negatives included, return here, because the prefix lookup
        // charAt(exp - 1) needs exp of at least 1.
        if (bytes < unit)
        {
            return bytes + " KB";
        }
        
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String preffix;
        if (si)
        {
            preffix = "kMGTPE".charAt(exp - 1) + (si ? "" : "i");
        }
        else
        {
            preffix = "KMGTPE".charAt(exp - 1) + (si ? "" : "i");
        }

        return (bit ? String.format("%.1f %sb", bytes / Math.pow(unit, exp), preffix) : String.format("%.1f %sB", bytes
                / Math.pow(unit, exp), preffix));

    }
}
