/*
 * Fluent builder that collects notification fields through chained setters and turns them into an
 * ongoing, local-only recommendation notification with a big-picture style. Each setter stores one
 * value and returns the same instance, so calls can be chained in any order before build. The
 * Android builder itself is created from the process-wide application context, while the context
 * given to setContext is used only to resolve the brand color.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Recommendations;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class NotificationBuilder {
    private Context context;
    private String title;
    private String text;
    private String description;
    private int smallIcon;
    private int number;
    private int priority;
    private Bitmap largeIcon;
    private PendingIntent contentIntent;

    public NotificationBuilder setLargeIcon(Bitmap largeIcon)
    {
        this.largeIcon = largeIcon;
        return this;
    }

    public NotificationBuilder setText(String text)
    {
        this.text = text;
        return this;
    }

    public NotificationBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public NotificationBuilder setDescription(String description)
    {
        this.description = description;
        return this;
    }

    public NotificationBuilder setSmallIcon(int smallIcon)
    {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationBuilder setPriority(int priority) {

        this.priority = priority;
        return this;
    }

    public NotificationBuilder setContext(Context context)
    {
        this.context = context;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent i)
    {
        contentIntent = i;
        return this;
    }

    public NotificationBuilder setNumber(int number)
    {
        this.number = number;
        return this;
    }

    /**
     * The stored priority is handed on unchanged to NotificationCompat; no range check happens
     * here.
     */
    public Notification build() throws IOException {

        try {
            // Any failure while building, including a missing context when setContext was never
            // called, is caught below and becomes a null result rather than an exception, so
            // callers must check for null.
            Notification notification = new NotificationCompat.BigPictureStyle(
                    new NotificationCompat.Builder(IplaProcess.getAppContext())
                            .setContentTitle(title)
                            .setContentText(text)
                            .setSmallIcon(smallIcon)
                            .setLocalOnly(true)
                            .setOngoing(true)
                            .setColor(context.getResources().getColor(R.color.green_ipla_tv))
                            .setCategory("recommendation")
                            .setLargeIcon(largeIcon)
                            .setPriority(priority)
                            .setContentIntent(contentIntent))
                            .build();

            return notification;
        }
        catch (Throwable e)
        {
            return null;
        }

    }
}
