package com.letv.letvshop.order;

import static com.letv.letvshop.order.OrderScreens.row;
import static com.letv.letvshop.order.OrderScreens.rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.StrictMode;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.letv.letvshop.R;
import com.letv.letvshop.activity.AfterSalesDetailActivity;
import com.letv.letvshop.activity.ApplyDetailActivity;
import com.letv.letvshop.activity.ChooseAlumActivity;
import com.letv.letvshop.activity.RefundActivity;
import com.letv.letvshop.activity.RefundQueryActivity;
import com.letv.letvshop.app.AppApplication;
import com.letv.letvshop.upgrade_push.Bimp;
import com.letv.letvshop.view.slipDialog.FlauntSlipDialog;
import com.letv.letvshop.view.slipDialog.WheelSlipDialog;
import com.letv.letvshop.view.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import com.letv.letvshop.service.AlbumPickerTest.Media;

import stub.shopserver.AfterSalesServer;
import stub.shopserver.PortWait;

/** An exchange applied for with two photos from the album, from the returns screen to the records and the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApplyWithPhotosTest {
    @BeforeClass
    public static void keepHandler() {
        PortWait.saveHandler();
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AfterSalesServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        PortWait.restoreHandler(); // the app's crash manager would end the test JVM
        PortWait.checkHostNames();
        server = OrderScreens.startServer();
        OrderScreens.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        PortWait.restoreHandler();
        PortWait.restoreHostNames();
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        server.stop();
    }

    /** The device's album holds one photo: the "add" cell, "album", the folder, the photo ticked, confirmed. */
    private void pickFromAlbum(ApplyDetailActivity apply, String name) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(com.letv.letvshop.upgrade_push.PhotoPreviewTest.png(8, 8));
        }
        Media.path = file.getAbsolutePath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        GridView grid = apply.findViewById(R.id.photo_gridview);
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(FlauntSlipDialog.class, choice.getClass());
        ((View) choice.findViewById(R.id.album_choice_btn).getParent()).performClick();

        Intent next = shadowOf(apply).getNextStartedActivity();
        ChooseAlumActivity picker = Robolectric.buildActivity(ChooseAlumActivity.class, next).setup().get();
        ListView folders = picker.findViewById(R.id.photofolder_list);
        PortWait.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1);
        folders.performItemClick(null, 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((GridView) picker.findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.lstv_right_name).performClick();
        PortWait.waitFor(picker::isFinishing);
    }

    @Test
    public void exchangeWithPhotosReachesTheRecordsAndItsDetail() throws Exception {
        // the member centre's "returns" entry (intoActivity, no bundle)
        RefundActivity returns = Robolectric.buildActivity(RefundActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), RefundActivity.class, null)).setup().get();
        ListView orders = returns.findViewById(R.id.refund_list);
        PortWait.waitFor(() -> rows(orders) == 1);
        ListView items = row(orders, 0).findViewById(R.id.refund_item_list);
        items.getAdapter().getView(0, null, items).findViewById(R.id.apply_aftersales_btn).performClick();

        System.gc(); // earlier tests' leaked objects are finalized before the screen's policy is in force
        System.runFinalization();
        ActivityController<ApplyDetailActivity> applying = Robolectric.buildActivity(ApplyDetailActivity.class,
                shadowOf(returns).getNextStartedActivity()).setup();
        ApplyDetailActivity apply = applying.get();
        // the screen's VM policy ends the process on any leaked SQLite object the JVM finalizes, an earlier
        // test's among them: this JVM runs every test, so it is lifted once the screen has set it
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        pickFromAlbum(apply, "IMG_1.png");
        GridView add = apply.findViewById(R.id.photo_gridview); // the choice's 拍照 row opens the camera
        add.performItemClick(null, add.getAdapter().getCount() - 1, 0);
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.photography_btn).getParent()).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(apply).getNextStartedActivity().getAction());
        pickFromAlbum(apply, "IMG_2.png");
        applying.pause().stop().restart().start().resume(); // back from the album
        GridView grid = apply.findViewById(R.id.photo_gridview);
        PortWait.waitFor(() -> grid.getAdapter().getCount() == 3); // two photos and the "add" cell

        RadioGroup types = apply.findViewById(R.id.aftersales_servertypeRG);
        types.getChildAt(1).performClick(); // "Exchange"
        apply.findViewById(R.id.apply_reason_ly).performClick();
        PortWait.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelSlipDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((WheelView) reasons.findViewById(R.id.sharecommend_wheel)).setCurrentItem(1); // "Damaged on arrival"
        ((View) reasons.findViewById(R.id.share_enter).getParent()).performClick();
        ((RadioGroup) apply.findViewById(R.id.invoice_rb_rg)).getChildAt(0).performClick(); // has the invoice
        ((TextView) apply.findViewById(R.id.apply_detail_problem_et)).setText("screen flickers");
        apply.findViewById(R.id.submit_refund).performClick();

        PortWait.waitFor(apply::isFinishing);
        assertEquals(200, shadowOf(apply).getResultCode());

        // the returns screen's "records" row
        returns.findViewById(R.id.refund_record_layout).performClick();
        RefundQueryActivity records = Robolectric.buildActivity(RefundQueryActivity.class,
                shadowOf(returns).getNextStartedActivity()).setup().get();
        ListView list = records.findViewById(R.id.refund_query_list);
        PortWait.waitFor(() -> rows(list) == 1);
        row(list, 0).performClick();

        AfterSalesDetailActivity detail = Robolectric.buildActivity(AfterSalesDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        PortWait.waitFor(() -> detail.findViewById(R.id.aftersales_all).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.aftersales_exchange), ((TextView) detail.findViewById(R.id.aftersales_type)).getText().toString());
        assertEquals("Damaged on arrival", ((TextView) detail.findViewById(R.id.aftersales_returnreason)).getText().toString());
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.aftersales_imagesly)).getChildCount());
    }

    /** As the first case: the returns screen, 申请售后 on its first item, the application's VM policy lifted. */
    private static ActivityController<ApplyDetailActivity> applyForTheFirstItem() throws Exception {
        RefundActivity returns = Robolectric.buildActivity(RefundActivity.class,
                OrderScreens.jump(RuntimeEnvironment.getApplication(), RefundActivity.class, null)).setup().get();
        ListView orders = returns.findViewById(R.id.refund_list);
        PortWait.waitFor(() -> rows(orders) == 1);
        ListView items = row(orders, 0).findViewById(R.id.refund_item_list);
        items.getAdapter().getView(0, null, items).findViewById(R.id.apply_aftersales_btn).performClick();
        System.gc(); // as above: earlier tests' leaked objects before the screen's VM policy
        System.runFinalization();
        ActivityController<ApplyDetailActivity> applying = Robolectric.buildActivity(ApplyDetailActivity.class,
                shadowOf(returns).getNextStartedActivity()).setup();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        return applying;
    }

    /** The camera in front, the screen is recreated: the photo it took is added by the file the camera wrote. */
    @Test
    public void aPhotoTakenWhileTheScreenWasRecreatedKeepsItsFile() throws Exception {
        ActivityController<ApplyDetailActivity> applying = applyForTheFirstItem();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY); // the device's scan of the camera's file
        GridView add = applying.get().findViewById(R.id.photo_gridview);
        add.performItemClick(null, add.getAdapter().getCount() - 1, 0);
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.photography_btn).getParent()).performClick();
        Intent camera = shadowOf(applying.get()).getNextStartedActivity();
        applying.recreate();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        shadowOf(applying.get()).receiveResult(camera, android.app.Activity.RESULT_OK, null);
        String taken = Bimp.selectBitmap.remove(Bimp.selectBitmap.size() - 1).getPath_absolute();
        assertTrue(taken, taken != null && new File(taken).isFile()); // the file made for the camera to write
    }

    /** A photo from the album; the server slow to answer its upload: the tap on submit returns at once, its progress showing, and the application goes through once the server answers. */
    @Test
    public void submitDoesNotWaitOnThePhotoUpload() throws Exception {
        ApplyDetailActivity apply = applyForTheFirstItem().get();
        pickFromAlbum(apply, "IMG_1.png");
        ((RadioGroup) apply.findViewById(R.id.aftersales_servertypeRG)).getChildAt(1).performClick(); // "Exchange"
        apply.findViewById(R.id.apply_reason_ly).performClick();
        PortWait.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WheelSlipDialog && ShadowDialog.getLatestDialog().isShowing());
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.share_enter).getParent()).performClick();
        ((RadioGroup) apply.findViewById(R.id.invoice_rb_rg)).getChildAt(0).performClick();
        synchronized (server) { // the server answers nothing meanwhile
            apply.findViewById(R.id.submit_refund).performClick();
            assertTrue("submit waited on the upload", ShadowDialog.getLatestDialog() instanceof ProgressDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        }
        PortWait.waitFor(apply::isFinishing);
        assertEquals(200, shadowOf(apply).getResultCode());
    }
}
