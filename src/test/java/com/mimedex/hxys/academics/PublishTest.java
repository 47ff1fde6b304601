/*
 * Covers writing on the academics pages: publishing an article through the two-level department
 * choice, publishing a case, editing article and case entries, continuing an item, the form
 * checks, and the refusal for an uncertified doctor. The static helpers act as a user would: pick
 * and preview drive an image grid through the gallery, camera and preview screens. submit taps the
 * bar's right text and returns the id that the next screen opens with. Before each test the
 * fast-click clock is reset and the stored item count is kept.
 */
package com.mimedex.hxys.academics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.PublishArticleActivity;
import com.mimedex.hxys.academics.activity.PublishCaseActivity;
import com.mimedex.hxys.academics.activity.SelectDept2Activity;
import com.mimedex.hxys.academics.activity.SelectDeptActivity;
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.activity.IdentDocNormalActivity;
import com.mimedex.hxys.activity.ImageDetailsActivity;
import com.mimedex.hxys.util.DialogUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.State;

/** Publishing, editing and continuing articles and cases. */
public class PublishTest extends AcademicsBase {
    /**
     * Must stay at least 100 characters long, since tests take substring(0, 100) as content just
     * long enough and substring(0, 99) as content just too short.
     */
    static final String TEXT = "骨折术后早期应在医生指导下进行肌肉等长收缩练习，逐步增加关节活动度，避免过早负重。"
            + "康复计划需根据骨折部位、固定方式和愈合情况个体化制定，定期复查X线片，评估骨痂生长，"
            + "并注意预防深静脉血栓和关节僵硬等并发症。";

    @Test
    public void generalPractitionerPublishesAnArticleInTheChosenDept() throws Exception {
        login(LI);
        FragmentActivity tab = academicsTab();
        tab.findViewById(R.id.button_article).performClick();
        SelectDeptActivity depts = follow(nextStarted(tab));
        // Waiting for four rows is waiting for the tree to load; row 1 at the first level, then
        // row 1 at the second, give dept 2 and dept2 202.
        waitFor("the dept tree", () -> list(depts).getChildCount() == 4);
        list(depts).getChildAt(1).performClick();
        SelectDept2Activity dept2 = follow(nextStarted(depts));
        list(dept2).getChildAt(1).performClick();
        PublishArticleActivity p = follow(nextStarted(dept2));

        type(p, R.id.edit_title, "骨折术后的康复");
        type(p, R.id.edit_content, TEXT);
        assertEquals("3", love(p, R.id.text_3));
        AdapterView<?> grid = (AdapterView<?>) p.findViewById(R.id.gridView);
        // Images: a and b from the gallery, one from the camera, one deleted in the preview, so 2
        // + 1 − 1 = 2 images; with the add cell the grid holds 3.
        pick(p, grid, image("a"), image("b"));
        pick(p, grid);
        deleteInPreview(p, grid, 1);
        assertEquals(3, grid.getAdapter().getCount());

        State.Acad a = server.state.acad.get(submit(p, KnowledgeActivity.class));
        assertEquals(2, a.deptId);
        assertEquals(202, a.dept2Id);
        assertEquals(3, a.loveValue);
        assertEquals("骨折术后的康复", a.entries.get(0).title);
        assertEquals(2, a.entries.get(0).images.size());
        // Submitting closes the whole chain of screens, not only the form.
        assertTrue(depts.isFinishing() && dept2.isFinishing() && p.isFinishing());
    }

    @Test
    public void doctorPublishesACaseInTheirOwnDept() throws Exception {
        login(ZHANG);
        FragmentActivity tab = academicsTab();
        tab.findViewById(R.id.fabu).performClick();
        // The case form opens straight from the tab's menu, with no department step; the
        // department stored below is 1 and 101.
        tab.findViewById(R.id.bingli).performClick();
        PublishCaseActivity p = follow(nextStarted(tab));
        fillCase(p, "腹痛待查一例的诊治体会");
        AdapterView<?> exam = p.findViewById(R.id.grid_exam), visit = p.findViewById(R.id.grid_discuss);
        // Exam grid: ct and mri, one deleted, then a camera picture, 2 in all; visit grid: one
        // gallery picture and one camera picture, also 2.
        pick(p, exam, image("ct"), image("mri"));
        deleteInPreview(p, exam, 0);
        pick(p, exam);
        pick(p, visit, image("visit"));
        pick(p, visit);
        assertEquals("自由贡献", love(p, R.id.text_free));

        State.Acad a = server.state.acad.get(submit(p, CaseActivity.class));
        assertEquals(2, a.type);
        assertEquals(1, a.deptId);
        assertEquals(101, a.dept2Id);
        assertEquals(0, a.loveValue);
        State.AcadEntry e = a.entries.get(0);
        assertEquals("腹痛待查一例的诊治体会", e.title);
        assertEquals(2, e.images.size());
        assertEquals(2, e.visitImages.size());
        assertTrue(p.isFinishing());
    }

    /** A case sent again after a failure (no network) leaves out the picture deleted in between. */
    @Test
    public void aCaseSentAgainLeavesOutThePictureDeletedAfterAFailure() throws Exception {
        login(ZHANG);
        PublishCaseActivity p = start(PublishCaseActivity.class);
        fillCase(p, "腹痛待查一例的诊治体会");
        // A free love value is chosen, so the missing network is the only thing wrong with the
        // first submit.
        love(p, R.id.text_free);
        AdapterView<?> exam = p.findViewById(R.id.grid_exam);
        pick(p, exam, image("ct"));
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        // The offline submit fails with the network error toast and leaves the form open with the
        // image still in the grid.
        p.findViewById(R.id.bar_right_text).performClick();
        waitFor("the failure", () -> p.getString(R.string.net_status_error).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(net).setActiveNetworkInfo(online);
        // The image is deleted between the failed send and the resend, and the stored entry must
        // then have no images.
        deleteInPreview(p, exam, 0);
        assertTrue(server.state.acad.get(submit(p, CaseActivity.class)).entries.get(0).images.isEmpty());
    }

    @Test
    public void authorEditsAnArticleEntryTwiceAddingAndDeletingImages() throws Exception {
        login(ZHANG);
        PublishArticleActivity p = editFirstEntry();
        // Editing an entry hides the love choice; continuing an item does the same further down.
        assertEquals(View.GONE, p.findViewById(R.id.layout_love).getVisibility());
        assertEquals("高血压患者的家庭血压监测", text(p, R.id.edit_title));
        AdapterView<?> grid = p.findViewById(R.id.gridView);
        // First edit: seeded s1 plus a and b makes 3, deleting position 2 (b) leaves 2, and the
        // camera picture makes 3, so s1 is first and the camera picture last.
        pick(p, grid, image("a"), image("b"));
        preview(p, grid, 2, 1, false);
        pick(p, grid);
        type(p, R.id.edit_title, "高血压患者的家庭血压监测（修订）");
        type(p, R.id.edit_content, TEXT);
        assertEquals(1, submit(p, KnowledgeActivity.class));
        State.AcadEntry e = server.state.acad.get(1L).entries.get(0);
        assertEquals("高血压患者的家庭血压监测（修订）", e.title);
        assertEquals(3, e.images.size());
        assertTrue(e.images.get(0).url.endsWith("/acad-s1.png"));
        // The camera picture's id is kept to check that it survives the second edit.
        long camera = e.images.get(2).id;
        assertTrue(p.isFinishing());

        p = editFirstEntry();
        AdapterView<?> again = p.findViewById(R.id.gridView);
        // Second edit: two deletes at position 0 remove s1 and then a, leaving the camera picture;
        // d is added and deleted at position 1; e and f are added, giving 3 images with the camera
        // picture first.
        preview(p, again, 0, 2, true);
        pick(p, again, image("d"));
        preview(p, again, 1, 1, false);
        pick(p, again, image("e"), image("f"));
        assertEquals(1, submit(p, KnowledgeActivity.class));
        assertEquals(3, e.images.size());
        assertEquals(camera, e.images.get(0).id);
        // Edits change the entry in place, so item 1 still has its three entries.
        assertEquals(3, server.state.acad.get(1L).entries.size());
    }

    @Test
    public void continuationIsShownUnderItsParent() throws Exception {
        login(ZHANG);
        KnowledgeActivity k = open(KnowledgeActivity.class, 1);
        waitRows(k, "KnowledgeHolder", 3);
        // On their own item the author is offered 续写 on the button that readers use to follow.
        assertEquals("续写", text(k, R.id.btn_serial));
        k.findViewById(R.id.btn_serial).performClick();
        PublishArticleActivity p = follow(nextStarted(k));
        assertEquals(View.GONE, p.findViewById(R.id.layout_love).getVisibility());
        type(p, R.id.edit_title, "家庭血压监测（四）：常见误区");
        type(p, R.id.edit_content, TEXT);

        // submit returns the parent's id, since after a continuation the screen opens the parent
        // item.
        KnowledgeActivity parent = open(KnowledgeActivity.class, submit(p, KnowledgeActivity.class));
        List<View> rows = waitRows(parent, "KnowledgeHolder", 4);
        assertEquals("家庭血压监测（四）：常见误区", text(rows.get(3), R.id.text_title));
        // The continuation is stored as a fourth entry of item 1, not as a new item, so the item
        // count is unchanged.
        assertEquals(seeded, server.state.acad.size());
    }

    @Test
    public void authorEditsACaseEntryThenContinuesTheCase() throws Exception {
        login(ZHANG);
        CaseActivity c = open(CaseActivity.class, 3);
        waitRows(c, "CaseHolder", 1).get(0).findViewById(R.id.text_update).performClick();
        PublishCaseActivity p = follow(nextStarted(c));
        AdapterView<?> exam = p.findViewById(R.id.grid_exam), visit = p.findViewById(R.id.grid_discuss);
        // The exam grid starts with the seeded s3 and the add cell.
        assertEquals(2, exam.getAdapter().getCount());
        // Exam: s3 plus a and b, s3 deleted at position 0 (leaving by the arrow), then a camera
        // picture, so 3 images without s3. Visit: seeded s4 plus x, x deleted at position 1, then
        // y, so s4 and y.
        pick(p, exam, image("a"), image("b"));
        preview(p, exam, 0, 1, true);
        pick(p, exam);
        pick(p, visit, image("x"));
        preview(p, visit, 1, 1, false);
        pick(p, visit, image("y"));
        // The form is filled after the pictures; its 40-character clinical text is what clinicInfo
        // must hold.
        fillCase(p, "以上腹痛为首发表现的急性下壁心肌梗死一例");

        assertEquals(3, submit(p, CaseActivity.class));
        State.AcadEntry e = server.state.acad.get(3L).entries.get(0);
        assertEquals(3, e.images.size());
        assertTrue(e.images.stream().noneMatch(i -> i.url.endsWith("/acad-s3.png")));
        assertEquals(2, e.visitImages.size());
        assertTrue(e.visitImages.get(0).url.endsWith("/acad-s4.png"));
        assertEquals(TEXT.substring(0, 40), e.clinicInfo);

        // The continuation is started from the same case screen that opened the edit.
        c.findViewById(R.id.btn_serial).performClick();
        PublishCaseActivity more = follow(nextStarted(c));
        fillCase(more, "心肌梗死一例：术后三个月随访");
        CaseActivity parent = open(CaseActivity.class, submit(more, CaseActivity.class));
        assertEquals("心肌梗死一例：术后三个月随访", text(waitRows(parent, "CaseHolder", 2).get(1), R.id.text_title));
    }

    @Test
    public void articleNeedsATitleOfFiveContentOfHundredAndALoveValue() {
        login(ZHANG);
        PublishArticleActivity p = start(PublishArticleActivity.class);
        type(p, R.id.edit_title, "血压监测");
        type(p, R.id.edit_content, TEXT);
        // Each check taps submit and reads the toast at once: first a four-character title, then
        // 99 characters of content, and with 100 characters only the love value is missing.
        assertToast(p, R.string.title_short_tips);
        type(p, R.id.edit_title, "家庭血压监测");
        type(p, R.id.edit_content, TEXT.substring(0, 99));
        assertToast(p, R.string.content_short_tips);
        type(p, R.id.edit_content, TEXT.substring(0, 100));
        assertToast(p, R.string.choice_love_value);
        // None of the refused submits stored an item.
        assertEquals(seeded, server.state.acad.size());
    }

    @Test
    public void uncertifiedDoctorIsSentToCertificationAndCannotPublish() {
        login(NEW);
        FragmentActivity tab = academicsTab();
        tab.findViewById(R.id.button_case).performClick();
        // For an uncertified doctor, button_case brings a dialog whose confirm opens the
        // certification screen rather than the form.
        dialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(IdentDocNormalActivity.class.getName(), nextStarted(tab).getComponent().getClassName());

        // The form opened directly passes the screen's own checks, so the refusal comes from the
        // server as a toast and no screen is started.
        PublishArticleActivity p = start(PublishArticleActivity.class);
        type(p, R.id.edit_title, "家庭血压监测");
        type(p, R.id.edit_content, TEXT);
        love(p, R.id.text_1);
        p.findViewById(R.id.bar_right_text).performClick();
        waitFor("the refusal", () -> "您还未通过医生认证，不能发表".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(p).getNextStartedActivity());
        assertEquals(seeded, server.state.acad.size());
    }

    /** DialogUtils' fast-click guard is static; the clock starts again in each test. */
    private int seeded;

    @Before
    public void forgetLastClick() {
        // The stored item count is kept as well, so tests can assert that a refused submit added
        // nothing.
        ReflectionHelpers.setStaticField(DialogUtils.class, "lastClickTime", 0L);
        seeded = server.state.acad.size();
    }

    /** The dialog just shown, once on screen (ButterKnife's clicks need an attached view). */
    static Dialog dialog() {
        // The latest dialog is taken before the wait, so the wait is for that dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("the dialog on screen", () -> d.getWindow().getDecorView().isAttachedToWindow());
        return d;
    }

    static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerView);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The clinical and exam texts are the first 40 and 60 characters of TEXT; tests compare
     * clinicInfo with the same 40-character prefix.
     */
    static void fillCase(Activity p, String title) {
        type(p, R.id.edit_title, title);
        type(p, R.id.edit_clinical, TEXT.substring(0, 40));
        type(p, R.id.edit_exam, TEXT.substring(0, 60));
        type(p, R.id.edit_diagnosis, "急性胃肠炎");
        type(p, R.id.edit_therapeutic, "补液、对症治疗");
        type(p, R.id.edit_discuss, "三日后随访症状消失");
    }

    /** Chooses an option in LoveDialog; returns what the screen then shows. */
    static String love(Activity p, int option) {
        // Opens the dialog from layout_love, taps the option and confirms with btn_right; the
        // returned text_love is how tests see the choice.
        p.findViewById(R.id.layout_love).performClick();
        Dialog d = dialog();
        d.findViewById(option).performClick();
        d.findViewById(R.id.btn_right).performClick();
        return text(p, R.id.text_love);
    }

    static void assertToast(Activity p, int message) {
        // The toast is read straight after the tap, so the check concerns validation done on the
        // screen, and the form must stay open.
        p.findViewById(R.id.bar_right_text).performClick();
        assertEquals(p.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    /** Submits the form and returns the id of the item the screen then opens. */
    static long submit(Activity p, Class<?> next) {
        p.findViewById(R.id.bar_right_text).performClick();
        // A missing id extra returns -1, which matches no stored item.
        Intent i = nextStarted(p);
        assertEquals(next.getName(), i.getComponent().getClassName());
        return i.getLongExtra("id", -1);
    }

    /** A small picture file, as the camera or gallery would leave it. */
    static File image(String name) throws Exception {
        // Written into the app's cache directory, so the uri handed back points to a real file.
        return write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg"));
    }

    static File write(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 40×30 bitmap, compressed to JPEG at quality 90, is enough to give a readable
            // picture file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /**
     * Taps the grid's add cell, then 从相册选取 and hands the gallery's answer (the files) back, or with no
     * files 拍照 and answers as a camera app does (the picture written to EXTRA_OUTPUT, no data).
     */
    static void pick(Activity a, AdapterView<?> grid, File... files) throws Exception {
        // Registers an activity for ACTION_IMAGE_CAPTURE, mounts external storage and installs
        // MediaScan under the media store authority, so the camera path finds a camera app, a
        // place to write and a scan to answer.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = app.activityInfo.name = "camera";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(camera, app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        shadowOf(Looper.getMainLooper()).idle();   // the grid laid out anew, as the user sees it
        // The add cell is the grid's last child, after all the pictures.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        dialog().findViewById(files.length > 0 ? R.id.select_photo : R.id.take_photo).performClick();
        Intent request = nextStarted(a), data = null;
        // Camera: no data intent comes back; the picture is written at the path the request put in
        // EXTRA_OUTPUT. Gallery: the files go back as ClipData, the first through newRawUri and
        // the rest as added items.
        if (files.length == 0) write(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        else {
            data = new Intent();
            data.setClipData(ClipData.newRawUri(null, Uri.fromFile(files[0])));
            for (int i = 1; i < files.length; i++) data.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // The grid must grow by the number of files, or by 1 for the camera: Math.max(1, 0) is 1.
        int before = ((GridViewCaseAdapter) grid.getAdapter()).getList().size();
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
        waitFor("the picked images", () -> ((GridViewCaseAdapter) grid.getAdapter()).getList().size() == before + Math.max(1, files.length));
    }

    /** Opens the preview at the grid's image, deletes it there and goes back. */
    static void deleteInPreview(Activity a, AdapterView<?> grid, int position) {
        preview(a, grid, position, 1, false);
    }

    /**
     * Opens the preview at the grid's image, deletes the image shown there the given number of times (its page
     * label following) and leaves by Back or by the on-screen arrow.
     */
    static void preview(Activity a, AdapterView<?> grid, int position, int deletes, boolean arrow) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // apart from the last tap (DialogUtils.isFastClick)
        // The tap opens the preview screen, which is then followed as a real activity.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        Intent preview = nextStarted(a);
        ImageDetailsActivity details = follow(preview);
        ViewPager pager = details.findViewById(R.id.mViewPager);
        for (int i = 0; i < deletes; i++) {
            details.findViewById(R.id.ivDelete).performClick();
            // After each delete the label must read current + 1 over the count left, for example
            // "1 / 2" after deleting the first of three; once none are left, no label is checked.
            int n = pager.getAdapter().getCount();
            if (n > 0) assertEquals((pager.getCurrentItem() + 1) + " / " + n, text(details, R.id.tvPage));
        }
        if (arrow) details.findViewById(R.id.ivBack).performClick();
        else details.onBackPressed();
        // The preview's result intent is handed back as RESULT_OK whichever way the screen was
        // left; through it the grid learns of the deletions.
        shadowOf(a).receiveResult(preview, Activity.RESULT_OK, shadowOf(details).getResultIntent());
    }

    /** Opens article 1 and its first entry's 修改 link. */
    static PublishArticleActivity editFirstEntry() {
        KnowledgeActivity k = open(KnowledgeActivity.class, 1);
        // The author's view shows three rows; the first row's text_update opens the edit form.
        waitRows(k, "KnowledgeHolder", 3).get(0).findViewById(R.id.text_update).performClick();
        return follow(nextStarted(k));
    }

    /** The media store's scan that Android runs on a camera request's file:// output: the file's own uri. */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return b;
        }

        /**
         * The other provider methods do nothing; onCreate returns true so the provider is taken as
         * started.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
