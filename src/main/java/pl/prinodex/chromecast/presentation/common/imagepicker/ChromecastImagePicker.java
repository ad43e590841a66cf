/*
 * Cast framework image picker that sends both of its pick callbacks to one shared
 * ChooseImageUseCase. The hints-based variant aims at the hinted pixel width; the int variant
 * ignores its argument and aims at 1080 pixels.
 */
package pl.prinodex.chromecast.presentation.common.imagepicker;

import b.a.G;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.common.images.WebImage;

import pl.prinodex.chromecast.domain.usecase.ChooseImageUseCase;

public class ChromecastImagePicker extends ImagePicker {

    public ChooseImageUseCase useCase = new ChooseImageUseCase();

    public static ChromecastImagePicker create() {
        return new ChromecastImagePicker();
    }

    @Override
    public WebImage onPickImage(MediaMetadata metadata, @G ImageHints hints) {
        return useCase.chooseImage(metadata, hints);
    }

    @Override
    public WebImage onPickImage(MediaMetadata metadata, int hints) {
        return useCase.chooseDefaultImage(metadata);
    }
}
