/*
 * Robolectric tests of the screen shown after a collage is saved. Before each test a JPEG is
 * written into the save folder. A test may then write the app centre's feed and register or remove
 * the editor package before starting NE_ResuitActivity with an ACTION_SEND intent that carries the
 * file Uri. Tests click views found by id or visible text, drain the main looper, and check
 * visibility, text, toasts, dialogs and the intents started, unwrapping choosers.
 */
package com.next.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.next.collagelib.R;
import com.next.data.NE_Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NE_ResuitActivityTest {
	/**
	 * One apps entry whose name holds -focus, and two ads whose ids are their lower-cased names
	 * plus .id; the banner test relies on that rule to predict the store link whichever ad is
	 * shown.
	 */
	static final String FEED = "{\"apps\":[{\"name\":\"Cam-focus\",\"icon\":\"x\"}],\"ads\":[{\"name\":\"A\",\"icon\":\"x\",\"package\":\"a.a\",\"id\":\"a.id\"},"
			+ "{\"name\":\"B\",\"icon\":\"x\",\"package\":\"b.b\",\"id\":\"b.id\"}]}";
	Context context = RuntimeEnvironment.getApplication();
	File picture;

	@Before
	public void setUp() throws IOException {
		picture = savePicture(new File(NE_Common.getPathToSave(context)));
	}

	static File savePicture(File folder) throws IOException {
		folder.mkdirs();
		File file = new File(folder, "collage.jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	static void writeFeed(Context context, String json) throws IOException {
		FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "appcenter.json"));
		out.write(json.getBytes("UTF-8"));
		out.close();
	}

	static NE_ResuitActivity start(File file) {
		// setup() takes the activity through create, start and resume to visible, so its views and
		// click listeners are ready on return.
		return Robolectric.buildActivity(NE_ResuitActivity.class, new Intent(Intent.ACTION_SEND).setData(Uri.fromFile(file))).setup().get();
	}

	static void click(Activity activity, String word) {
		ArrayList<View> views = new ArrayList<View>();
		// Matching is a case-insensitive contains and the first match is clicked, so the word must
		// reach the intended view first in traversal order.
		activity.getWindow().getDecorView().findViewsWithText(views, word, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent chosen(Activity activity) {
		// getNextStartedActivity pops the queue, so each call sees the next intent; the screen
		// wraps these in a chooser whose EXTRA_INTENT holds the real one.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	void installEditor() {
		// A bare PackageInfo is enough: getPackageInfo for the editor's package then succeeds,
		// which is what NE_Installer.isInstalled checks.
		PackageInfo info = new PackageInfo();
		info.packageName = NE_Common.getHDPhotoEditorPackage();
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void showsTheSavedPicture() throws InterruptedException, IOException {
		NE_ResuitActivity activity = start(picture);
		ImageView img = activity.findViewById(R.id.img1);
		// The picture shows up only after a delay, so this polls up to 100 times at 50 ms, about 5
		// seconds, idling the looper each time.
		for (int i = 0; i < 100 && !(img.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The bitmap is scaled to a third of the screen height with integer division; a display
		// 640 px high gives 213.
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 3, ((BitmapDrawable) img.getDrawable()).getBitmap().getHeight());
		assertEquals(Color.parseColor("#272a33"), activity.getWindow().getStatusBarColor());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("collage.jpg", text(activity, R.id.tvwName));
		assertEquals(picture.getParent() + "/", text(activity, R.id.tvwPath));
		assertEquals("SAVED SUCCESSFULLY", text(activity, R.id.tvwSucc));
		// With no feed and no editor installed, all four panels stay hidden.
		for (int id : new int[] { R.id.bannerPanel, R.id.tvwTitle, R.id.adsframes1, R.id.editorPanel }) {
			assertEquals(View.GONE, visibility(activity, id));
		}
		writeFeed(context, FEED);
		NE_ResuitActivity other = Robolectric.buildActivity(NE_ResuitActivity.class).setup().get();
		assertEquals("", text(other, R.id.tvwName));
		other.findViewById(R.id.editorAppArea).performClick();
		assertEquals("market://details?id=" + NE_Common.getHDPhotoEditorPackage(), started(other));
		click(other, "Open folder");
		assertEquals(Intent.ACTION_VIEW, chosen(other).getAction());
		installEditor();
		other = Robolectric.buildActivity(NE_ResuitActivity.class).setup().get();
		// With the editor installed, Details, Path and Edit on a screen without a picture each
		// answer with the not-found toast; reset clears the previous toast so that each check sees
		// a new one.
		for (String word : new String[] { "Details", "Path", "Edit" }) {
			ShadowToast.reset();
			click(other, word);
			assertEquals("Sorry! file not found.", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void rateOpensThisAppsStorePage() {
		NE_ResuitActivity activity = start(picture);
		assertTrue(text(activity, R.id.tvwContentRate).contains("Collage"));
		assertTrue(activity.findViewById(R.id.s5).getAnimation() != null);
		activity.findViewById(R.id.s4).performClick();
		// Each click must start a market view of this app's package; started pops the intent, so
		// the second check sees only the second click's intent.
		assertEquals("market://details?id=com.next.collagelib", started(activity));
		activity.findViewById(R.id.s5).performClick();
		assertEquals("market://details?id=com.next.collagelib", started(activity));
	}

	@Test
	public void offersTheEditorAndShowsABanner() throws IOException {
		installEditor();
		NE_ResuitActivity activity = start(picture);
		// With the editor installed, the direct button shows and the store area hides; the edit
		// intent names the editor package and carries the picture's file Uri, the shape gotoEditor
		// builds.
		assertEquals(View.VISIBLE, visibility(activity, R.id.editorNow));
		assertEquals(View.GONE, visibility(activity, R.id.editorAppArea));
		activity.findViewById(R.id.editorNow).performClick();
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(NE_Common.getHDPhotoEditorPackage(), edit.getPackage());
		assertEquals(Uri.fromFile(picture), edit.getData());

		shadowOf(context.getPackageManager()).removePackage(NE_Common.getHDPhotoEditorPackage());
		writeFeed(context, FEED);
		activity = start(picture);
		assertEquals(View.GONE, visibility(activity, R.id.editorNow));
		// The label comes from the feed's focus app: "Cam-focus" becomes "Cam - Required".
		assertEquals("Cam - Required", text(activity, R.id.editorName));
		activity.findViewById(R.id.editorAppArea).performClick();
		assertEquals("market://details?id=" + NE_Common.getHDPhotoEditorPackage(), started(activity));

		assertEquals(View.VISIBLE, visibility(activity, R.id.bannerPanel));
		String name = text(activity, R.id.bannerName);
		activity.findViewById(R.id.btnCTad).performClick();
		assertEquals("market://details?id=" + name.toLowerCase() + ".id", started(activity));
	}

	@Test
	public void aBrokenFeedShowsNothing() throws IOException {
		// A truncated document makes the feed unreadable, so the editor panel and the banner stay
		// hidden even though the editor is not installed.
		writeFeed(context, "{\"apps\":[");
		NE_ResuitActivity activity = start(picture);
		assertEquals(View.GONE, visibility(activity, R.id.editorPanel));
		assertEquals(View.GONE, visibility(activity, R.id.bannerPanel));
	}

	@Test
	public void deletesThePicture() {
		NE_ResuitActivity activity = start(picture);
		activity.findViewById(R.id.Button03).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", shadowOf(dialog).getTitle());
		// A hidden neutral button means the confirmation was built without Close.
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picture.exists());
		// Deleting also asks the media scanner to rescan the path, so the gallery drops the
		// picture.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(picture.getPath()));
		assertEquals(View.VISIBLE, visibility(activity, R.id.img_deleted));
		Button button = activity.findViewById(R.id.Button03);
		assertEquals("Deleted", button.getText().toString());
		// After deleting, the button reads Deleted and no longer takes clicks, so a second delete
		// cannot start.
		assertFalse(button.isClickable());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusesAFileOutsideTheSaveFolder() throws IOException {
		// Appending 2 gives a sibling folder, .../Pictures/<app_name>2, whose path string begins
		// with the save folder's but lies outside it; the screen must still refuse it.
		File outside = savePicture(new File(picture.getParent() + "2"));
		NE_ResuitActivity activity = start(outside);
		activity.findViewById(R.id.Button03).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(outside.exists());
		assertEquals("The picture could not be deleted", ShadowToast.getTextOfLatestToast());
		click(activity, "Set as");
		assertEquals("Sorry! file not found.", ShadowToast.getTextOfLatestToast());
		// Set as left the same toast text, so reset first to prove that Share shows its own.
		ShadowToast.reset();
		click(activity, "Share");
		assertEquals("Sorry! file not found.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void setsAsAndShares() {
		NE_ResuitActivity activity = start(picture);
		click(activity, "Set as");
		// Set as hands over a content Uri under com.next.collagelib.provider with read permission
		// granted, not a file Uri; Share reuses that Uri as EXTRA_STREAM, typed image/jpeg.
		Intent attach = chosen(activity);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("com.next.collagelib.provider", attach.getData().getAuthority());
		assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		click(activity, "Share");
		Intent share = chosen(activity);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		assertEquals(attach.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void showsThePathThenHidesIt() {
		NE_ResuitActivity activity = start(picture);
		click(activity, "Path");
		assertEquals(View.VISIBLE, visibility(activity, R.id.textView2));
		assertEquals("Saved to: " + picture.getPath(), text(activity, R.id.textView2));
		click(activity, "Path");
		assertEquals(View.GONE, visibility(activity, R.id.textView2));
	}

	@Test
	public void backClosesTheScreen() {
		NE_ResuitActivity activity = start(picture);
		click(activity, "Back");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsDetails() {
		NE_ResuitActivity activity = start(picture);
		click(activity, "Details");
		// The message holds the file name and the size as Formatter.formatFileSize renders it, the
		// way Dialog_NE_DetailFile builds it.
		String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(message.contains("collage.jpg"));
		assertTrue(message.contains(Formatter.formatFileSize(context, picture.length())));
	}

	@Test
	public void opensTheSaveFolder() {
		NE_ResuitActivity activity = start(picture);
		click(activity, "Open folder");
		Intent view = chosen(activity);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(NE_Common.getPathToSave(context), view.getData().toString());
		assertEquals(picture.getParent(), ShadowToast.getTextOfLatestToast());
	}
}
