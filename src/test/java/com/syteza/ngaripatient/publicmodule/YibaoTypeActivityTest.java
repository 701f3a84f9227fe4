/*
 * Tests the insurance-type picker opened with a home area code, for an account that is logged in
 * before each test. setUp opens the screen once and waits until the region list is saved in
 * preferences. After that, each test sees the city name and the server's types for the area.
 * chooseCardType opens the card dialog from list row 1 and confirms a number. The chosen Param is
 * posted on EventBus and caught by onTypeChosen.
 */
package com.syteza.ngaripatient.publicmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sys.utils.PreferenceUtils;
import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.http.response.PatientType_findTypeByAddrResponse.Param;
import com.syteza.ngaripatient.publicmodule.selectdoctor.RegionDataManager;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YibaoTypeActivityTest {
    /**
     * Stays null until a Param is posted, and acceptsAFreeCard polls for that.
     */
    private Param posted;

    @Subscribe
    public void onTypeChosen(Param type) {
        posted = type;
    }

    @Before
    public void setUp() {
        // "136" plus a number in 10000000..99999999, which always gives an 11-digit phone.
        TestSupport.savedAccount("136" + (10000000 + new Random().nextInt(90000000)));
        AppSession.getInstance().invokeLoginAction();
        // Patient data arrives asynchronously after the login action, so the test waits for the
        // current patient.
        TestSupport.waitFor(() -> AppSession.mCurrentPatient != null);
        EventBus.getDefault().register(this);
        // the first open on a fresh install only fetches the region list for the city name
        open();
        // Waits until RegionDataManager's "list" preference is no longer empty, which shows the
        // region list was saved.
        TestSupport.waitFor(() -> !PreferenceUtils.get(RegionDataManager.class.getName(), "list", "").isEmpty());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns only once the list has an adapter, meaning the server's types for area "450103" have
     * arrived.
     */
    private static YibaoTypeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YibaoTypeActivity.class).putExtra("homeArea", "450103");
        YibaoTypeActivity a = Robolectric.buildActivity(YibaoTypeActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.listView);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return a;
    }

    /**
     * Row 1 is the "南宁市医保" type, and clicking it opens the card-number dialog. The dialog is
     * returned so callers can check whether it is still showing.
     */
    private static Dialog chooseCardType(YibaoTypeActivity a, String card) {
        ListView list = a.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtcard)).setText(card);
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void showsTheAreaTypes() {
        YibaoTypeActivity a = open();
        ListView list = a.findViewById(R.id.listView);
        assertEquals("南宁市", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        // Two types come back for this area, and row 1's text is checked.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("南宁市医保", ((Param) list.getAdapter().getItem(1)).text);
    }

    @Test
    public void namesTheCityOfAThreeCharacterArea() {
        // No wait here: the city name "杭州市" for area "330" must be on screen as soon as setup
        // returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YibaoTypeActivity.class).putExtra("homeArea", "330");
        YibaoTypeActivity a = Robolectric.buildActivity(YibaoTypeActivity.class, intent).setup().get();
        assertEquals("杭州市", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void refusesAnEmptyCardNumber() {
        // A single space counts as an empty number. The "请输入卡号" toast appears and the dialog stays
        // open.
        Dialog dialog = chooseCardType(open(), " ");
        assertEquals("请输入卡号", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void acceptsAFreeCard() {
        YibaoTypeActivity a = open();
        chooseCardType(a, "NN20240001");
        // The chosen type is posted asynchronously. It carries the typed card, the screen finishes
        // and the dialog closes.
        TestSupport.waitFor(() -> posted != null);
        assertEquals("NN20240001", posted.card);
        assertTrue(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
