/*
 * Runs the screens after a code activation entirely inside Robolectric, with no backend property
 * set. A Product is built by ProductMapper and passed with code ABC123 to
 * CodeActivationSuccessActivity.launch. Each started intent is captured from the starting
 * activity's shadow and built into the next activity by hand. The check-offer button leads to
 * CodeAccessInfoActivity, which is started for a result. Its list is laid out manually and its
 * rows checked, and its OK must set RESULT_OK. The success screen's OK must start
 * MyPurchaseActivity and finish. The main looper is idled after each click so posted work runs
 * before the checks.
 */
package pl.quadetec.ipla.ipla5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.model.Product;
import app.product.mapper.ImageMapper;
import app.product.mapper.ProductAccessMapper;
import app.product.mapper.ProductMapper;
import app.strings.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.response.ProductResult;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile.CodeAccessInfoActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.mobile.CodeActivationSuccessActivity;

/**
 * After a code was activated, the success screen shows what the code unlocked and OK leads
 * to My purchases. The screen has no caller in the app, so the test launches it as a caller
 * would, with the products mapped by the app's own mapper.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeActivationSuccessTest {

    @Test
    public void unlockedProductsAreListedAndOkOpensMyPurchases() {
        // The mapper gets its resources and context from the Robolectric application, so strings
        // such as the "Packet" label below come from the app's own resources.
        ProductMapper mapper = new ProductMapper(new ImageMapper(),
                new StringResolver(RuntimeEnvironment.getApplication().getResources()), new ProductAccessMapper(),
                RuntimeEnvironment.getApplication());
        // The id p-movies, the two type strings and the title "Films packet" are all the later
        // rows depend on. The five trailing fields are null.
        Product packet = mapper.mapProduct(new ProductResult("p-movies", "packet", "multiple", "Films packet",
                "Every film of the service", null, null, null, null, null));

        // A plain Activity serves as the caller. launch only records a started intent on it, and
        // that intent is taken from its shadow on the next line.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CodeActivationSuccessActivity.launch(caller, "ABC123", new ArrayList<>(Arrays.asList(packet)), false, -1, 7);
        ActivityController<CodeActivationSuccessActivity> success =
                Robolectric.buildActivity(CodeActivationSuccessActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        // "See what the code unlocked" opens the code's products.
        success.get().findViewById(R.id.code_activation_success_check_offer).performClick();
        // Lets the click's posted work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken as started-for-result. The info screen's OK below then sets a result instead of
        // opening another screen.
        Intent info = shadowOf(success.get()).getNextStartedActivityForResult().intent;
        assertEquals(CodeAccessInfoActivity.class.getName(), info.getComponent().getClassName());
        CodeAccessInfoActivity infoScreen = Robolectric.buildActivity(CodeAccessInfoActivity.class, info).setup().get();
        RecyclerView list = infoScreen.findViewById(R.id.code_access_info_listView);
        // The list has no real window to lay it out, so it is measured exactly at 720×1000 px and
        // laid out at the same size. Without this it creates no child rows and getChildCount stays
        // 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        assertEquals("ABC123", ((TextView) infoScreen.findViewById(R.id.code_access_info_code_textView)).getText().toString());
        // One row, matching the single product passed to launch.
        assertEquals(1, list.getChildCount());
        assertEquals("Packet", ((TextView) list.getChildAt(0).findViewById(R.id.code_access_item_type)).getText().toString());
        assertEquals("Films packet", ((TextView) list.getChildAt(0).findViewById(R.id.code_access_item_title)).getText().toString());
        // The code is already used: nothing to activate, OK goes back with a result.
        assertEquals(View.GONE, infoScreen.findViewById(R.id.code_access_info_activate_button).getVisibility());
        infoScreen.findViewById(R.id.code_access_info_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result code is read from the info screen's own shadow. It is not delivered back to
        // the success screen here.
        assertEquals(Activity.RESULT_OK, shadowOf(infoScreen).getResultCode());

        // OK on the success screen opens My purchases and closes it.
        success.get().findViewById(R.id.code_activation_success_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the next started activity of the success screen must be My purchases.
        assertEquals(MyPurchaseActivity.class.getName(),
                shadowOf(success.get()).getNextStartedActivity().getComponent().getClassName());
        // isFinishing being true shows the screen called finish when it opened My purchases.
        assertEquals(true, success.get().isFinishing());
    }
}
