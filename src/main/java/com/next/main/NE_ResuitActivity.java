/*
 * Shows the result screen for a saved image whose URI arrives as the data of an ACTION_SEND
 * intent: a downscaled preview, the file name and folder, a rate prompt, an editor panel and a
 * randomised promotion banner. getExtra fills mImageUri, init builds the preview from it, and
 * loadCAD then decides which editor and banner panels to reveal. The public on…Click handlers are
 * bound from the layout and all act on that one URI. Share, delete and set-as first check that the
 * file sits under the app's save folder.
 */
package com.next.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.next.bean.NE_AdsApps;
import com.next.bean.NE_App;
import com.next.collagelib.R;
import com.next.data.NE_Common;
import com.next.dialog.Dialog_NE_Confirm;
import com.next.dialog.Dialog_NE_DetailFile;
import com.next.funstion.NE_Fun_Edior;
import com.next.funstion.NE_Fun_File;
import com.next.funstion.NE_Fun_ItemActivity;
import com.next.funstion.NE_Fun_Setting;
import com.next.funstion.NE_Fun_visiableView;
import com.next.store.NE_Installer;
import com.next.store.NE_Store_Common;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class NE_ResuitActivity extends Activity {
	ImageView img;
	/**
	 * Set only by getExtra, and only for ACTION_SEND, from the intent data rather than
	 * EXTRA_STREAM; for any other action it stays null and the preview and file labels are left
	 * untouched.
	 */
	Uri mImageUri;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set full screen and set color for statusbar
		NE_Fun_Setting.setFullScreen(this);
		NE_Fun_Setting.setStatusBarColor(this, "#272a33");
		
		setContentView(R.layout.activity_resuilt);
		
		//hidden views
		NE_Fun_visiableView.set(this, R.id.bannerPanel, View.GONE);
		NE_Fun_visiableView.set(this, R.id.tvwTitle, View.GONE);
		NE_Fun_visiableView.set(this, R.id.adsframes1, View.GONE);
		NE_Fun_visiableView.set(this, R.id.adsframes2, View.GONE);
		NE_Fun_visiableView.set(this, R.id.adsframes3, View.GONE);
		NE_Fun_visiableView.set(this, R.id.editorPanel, View.GONE);

		// getExtra must run before init, because init reads mImageUri to load the preview and the
		// file labels.
		getExtra();
		init();

		loadCAD();
		initReview();
	}
	/**
	 * Thin wrapper that hands the list straight to showCustomBanner.
	 */
	private void showBanner(List<NE_AdsApps> listItem) {
		showCustomBanner(listItem);

	}

	/**
	 * Both rating buttons share one listener that opens the store detail page; only s5 also gets
	 * the repeating scale animation. The rate text is the ratecontent format string with the app
	 * name filled in.
	 */
	private void initReview() {
		Button s4=findViewById(R.id.s4);
		Button s5=findViewById(R.id.s5);
		
		TextView tvwContent=findViewById(R.id.tvwContentRate);
		
		if(tvwContent!=null)
		{
			String str=String.format(getResources().getString(R.string.ratecontent),getString(R.string.app_name));
			tvwContent.setText(str);
		}
		
		
		View.OnClickListener ok=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NE_Store_Common.gotoDetailApp(NE_ResuitActivity.this);
				
			}
		};
		
		if(s5!=null)
		{
			Animation anim=AnimationUtils.loadAnimation(this,R.anim.scale_out_repeat);
			s5.startAnimation(anim);
			s5.setOnClickListener(ok);
		}
		if(s4!=null)
		{
			s4.setOnClickListener(ok);
		}
	}

	private void getExtra() {

		Intent intent=getIntent();

		String action=intent.getAction();
		if(action!=null && action.equals(Intent.ACTION_SEND))
		{

			mImageUri=intent.getData();

		}

	}

	/**
	 * The editor panel has three outcomes. If the editor package is installed, editorNow shows.
	 * Otherwise, if appCenter offers a focus app, editorAppArea shows with that app's icon and
	 * name. If neither holds, the panel stays hidden. The banner check runs separately and does
	 * not depend on the editor branch.
	 */
	private void loadCAD() {
		if (NE_Installer.isInstalled(this, NE_Common.getHDPhotoEditorPackage())) {
			NE_Fun_visiableView.set(this, R.id.editorPanel, View.VISIBLE);
			NE_Fun_visiableView.set(this, R.id.editorNow, View.VISIBLE);
			NE_Fun_visiableView.set(this, R.id.editorAppArea, View.GONE);

		}
		else if (NE_Store_Common.appCenter != null) {
			// get focus app
			NE_App appEditor = NE_Store_Common.appCenter.getFocusApp(this);

			//------------------------------------------------------
			if (appEditor != null) { // là editor? -> hiển thị view
				NE_Fun_visiableView.set(this, R.id.editorPanel, View.VISIBLE);
				NE_Fun_visiableView.set(this, R.id.editorNow, View.GONE);
				NE_Fun_visiableView.set(this, R.id.editorAppArea, View.VISIBLE);
				
				ImageView img = findViewById(R.id.editorIcon);
				TextView name = findViewById(R.id.editorName);

				// update view
				if (img != null) {
					Picasso.with(this).load(appEditor.getIcon()).priority(Picasso.Priority.LOW).placeholder(R.drawable.icon_load_android).into(img);
				}
				if (name != null) {
					// A focus app named "Pix-focus" is shown as "Pix - " followed by the Required
					// string.
					String nameStr = appEditor.getName();
					nameStr = nameStr.replace("-focus", "");
					nameStr = nameStr +" - "+getString(R.string.Required);
					name.setText(nameStr);

				}
			}
			
		}

		if (NE_Store_Common.appCenter != null) {
			// full screen ads
			List<NE_AdsApps> listItem = NE_Store_Common.appCenter.getListAdsAppFull(this);
			//------------------------------------------------------
			// hiển thị banner
			if (listItem != null && listItem.size() > 0) {
				// show banner
				showBanner(listItem);
			}
		}
	}

	
	/**
	 * Picks one list entry uniformly at random, for example index 2 of 5 via nextInt(5), then
	 * rolls independently for one of five taglines and one of four button backgrounds.
	 */
	private void showCustomBanner(List<NE_AdsApps> listItem){
		if (listItem != null && listItem.size() != 0) {

			try {

				int i = new Random().nextInt(listItem.size());

				fillAds(R.id.bannerPanel,R.id.bannerIcon, R.id.bannerName,R.id.btnCTad,listItem.get(i));

				TextView tvwDes=findViewById(R.id.bannerDes);

				if (tvwDes!=null) {

					switch (new Random().nextInt(5)) {
					case 0:
						tvwDes.setText("Google play editor choice");
						break;
					case 1:
						tvwDes.setText("Game of the year");
						break;
					case 2:
						tvwDes.setText("Recommend for you");
						break;
					case 3:
						tvwDes.setText("Your friends also play");
						break;
					case 4:
						tvwDes.setText("Free for today");
						break;

					default:
						tvwDes.setText("Game of the year");
						break;
					}
				}

				//random backgroundResource

				Button btn=findViewById(R.id.btnCTad);

				switch (new Random().nextInt(4)) {
				case 0:
					btn.setBackgroundResource(R.drawable.ico_downloadads1);
					break;
				case 1:
					btn.setBackgroundResource(R.drawable.ico_downloadads2);
					break;
				case 2:
					btn.setBackgroundResource(R.drawable.ico_downloadads3);
					break;
				case 3:
					btn.setBackgroundResource(R.drawable.ico_downloadads4);
					break;

				default:
					break;
				}

			} catch (NoSuchFieldError e) {}
			catch (IndexOutOfBoundsException e) {
				// An index error falls back to filling the banner with the built-in editor entry
				// instead of an ad.
				fillAds(R.id.bannerPanel,R.id.bannerIcon, R.id.bannerName,R.id.btnCTad,null);
			}
			catch (Exception e) {}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes Picasso requests tagged with this activity; onPause pauses them again before the
		// activity leaves the foreground.
		Picasso.with(this).resumeTag(this);
	}
	

	@Override
	protected void onPause() {
		Picasso.with(this).pauseTag(this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	
	
	
	/**
	 * Does nothing unless all four views exist in the layout. With an app it sets the icon, the
	 * name and a store link for that app. With null it sets the configured editor's name and a
	 * store link for the editor package, and leaves the icon untouched.
	 */
	private void fillAds(int idadsframes,int idimg,int idname,int btn , final NE_AdsApps app){
		// get view
		View btnOK=findViewById(btn);
		ImageView img=findViewById(idimg);
		TextView name=findViewById(idname);
		ViewGroup adsframes= findViewById(idadsframes);

		if (btnOK!=null&&img!=null&&name!=null&&adsframes!=null) {
			// Reveals the frame before filling it, so a frame hidden in onCreate becomes visible
			// even on the null fallback.
			NE_Fun_ItemActivity.setVisiableView(adsframes, View.VISIBLE);
			if (app != null) {
				// fill data
				if (img != null) {
					Picasso.with(this).load(app.getIconUrl()).priority(Picasso.Priority.LOW).placeholder(R.drawable.icon_load_android).into(img);
				}
				if (name != null) {
					name.setText(app.getName1());
				}
				if (btnOK != null) {

					// handle action here
					btnOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							//load animation
							Animation anim = AnimationUtils.loadAnimation(
									getBaseContext(), R.anim.scale_press);

							view.startAnimation(anim);

							// Each click plays the press animation and then asks NE_Installer to
							// open the store entry using this app's package name and id.
							new NE_Installer(NE_ResuitActivity.this).goTOAppGP( app.getPackageName(),app.getPackageId());
						}
					});
				}
			} else {

				// set detail for current editor
				if (name != null) {
					name.setText(NE_Common.getHDPhotoEditorName());
				}
				if (btnOK != null) {
					btnOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							//Load animation
							Animation anim = AnimationUtils.loadAnimation(
									getBaseContext(), R.anim.scale_press);

							view.startAnimation(anim);

							// The editor package name is passed for both the package and the id
							// arguments.
							new NE_Installer(NE_ResuitActivity.this).goTOAppGP( NE_Common.getHDPhotoEditorPackage(),NE_Common.getHDPhotoEditorPackage());

						}
					});
				}

			}

		}

	}
	
	
	//*****************************************************
	private void init() {
		// Loads the image at one third of the screen height and keeps its aspect ratio.
		img=findViewById(R.id.img1);

		//get image from intent

		if (mImageUri!=null) {

			try {

				// get size screen for resize
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				// get size of image
				ContentResolver cr = this.getContentResolver();
				BitmapFactory.Options options = new BitmapFactory.Options();

				// The first decode reads only the width and height, not pixels, so the full image
				// is never held in memory here.
				options.inJustDecodeBounds = true;

				InputStream in = cr.openInputStream(mImageUri);
				BitmapFactory.decodeStream(in, null, options);
				in.close();

				int imageHeight = options.outHeight;
				int imageWidth = options.outWidth;

				// resize
				int h_scale = dm.heightPixels / 3;// divide to 3 for zoom in
				// Example: a screen 1920 px high gives h_scale 640; a 3000×4000 image then gives
				// w_scale = 3000 × (640 / 4000) = 480.
				int w_scale = (int) (imageWidth * (h_scale / (float) imageHeight));

				// skipMemoryCache keeps this one-off preview out of Picasso's memory cache; decode
				// failures show bgimgloaderor.
				Picasso.with(getBaseContext()).load(mImageUri)
				.skipMemoryCache()
				.noFade()
				.error(R.drawable.bgimgloaderor)
				.placeholder(R.color.bgmenu3).resize(w_scale, h_scale)
				.into(img);


			} catch (IOException e) {

				e.printStackTrace();

			}

			// The labels come from the URI path: the name shows the file name, and the path shows
			// the parent folder with a trailing "/".
			File f= new File(mImageUri.getPath());
			if (f!=null) {
				TextView tvwName=findViewById(R.id.tvwName);
				TextView tvwPath=findViewById(R.id.tvwPath);
				
				TextView tvwSucc=findViewById(R.id.tvwSucc);
				// Upper-casing with Locale.US keeps the result the same whatever the device
				// language.
				tvwSucc.setText(tvwSucc.getText().toString().toUpperCase(Locale.US));

				tvwName.setText(f.getName());
				tvwPath.setText(f.getParent()+"/");

			}

		}
	}
	//********************************************************
	
	//define event click button
	public void onDeleteClick(View v){
		
		// Only onOkDone acts; every other dialog callback is deliberately empty.
		Dialog_NE_Confirm confirm=new Dialog_NE_Confirm(this, new Dialog_NE_Confirm.ReadyListener() {
			
			@Override
			public void onRememberChecked(boolean isCheck) {
				
			}
			
			@Override
			public void onOkProgress() {
				
			}
			
			@Override
			public void onOkDone() {
				if(mImageUri!=null)
				{
					// Files outside the save folder are refused with the error toast and never
					// deleted.
					if(!isInSaveFolder(new File(mImageUri.getPath())))
					{
						Toast.makeText(getBaseContext(), R.string.deleror, Toast.LENGTH_LONG).show();
						return;
					}
					boolean isDel=NE_Fun_File.deleteFile(mImageUri.getPath());
					// scanFile runs on the path whether or not the delete succeeded.
					NE_Fun_File.scanFile(NE_ResuitActivity.this, mImageUri.getPath());
					if(isDel)
					{
						ImageView img=findViewById(R.id.img_deleted);
						NE_Fun_ItemActivity.setVisiableView(img, View.VISIBLE);
						// On success the delete button shows the success text and stops taking
						// clicks, so the same path cannot be deleted twice from this screen.
						Button btn=findViewById(R.id.Button03);
						btn.setText(R.string.delsucc);
						btn.setClickable(false);
						Toast.makeText(getBaseContext(), R.string.delsucc, Toast.LENGTH_LONG).show();
					
					}else
					{
						Toast.makeText(getBaseContext(), R.string.deleror, Toast.LENGTH_LONG).show();
					}
				}
			
			
			}
			
			@Override
			public void onNo() {
				
			}
			
			@Override
			public void onClose() {
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		confirm.setContent(R.string.confirmdelete);
		confirm.setTitle(R.string.Delete);
		confirm.setShowClose(false);
		confirm.setNameBtnOk(R.string.Yes);
		confirm.setNameBtnNo(R.string.No);
		confirm.show();
		
	
	}
	/**
	 * Opens a chooser for ACTION_ATTACH_DATA, the "set as" action, on the saved image.
	 */
	public void onWallpaperClick(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		try
		{
			Intent intent=new Intent(Intent.ACTION_ATTACH_DATA);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			File f=new File(mImageUri.getPath());
			if(!isInSaveFolder(f))
			{
				Toast.makeText(getBaseContext(), "Sorry! file not found.", Toast.LENGTH_LONG).show();
				return;
			}

			// FileProvider turns the file into a content URI under the authority packageName +
			// ".provider", and the read-permission flag lets the chosen app open it.
			intent.setDataAndType(FileProvider.getUriForFile(this, this.getPackageName()+".provider", f), "image/jpeg");
			intent.putExtra("mimeType", "image/jpeg");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(intent, "Set as:"));
		}catch(ActivityNotFoundException ex){
			Toast.makeText(this, "Activity Not Found Exception", Toast.LENGTH_LONG).show();
		}catch(Exception ex)
		{
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
		}


	}
	/**
	 * Toggles the "save to" line on and off; the shown path has every "//" collapsed, so
	 * "/a//b.jpg" becomes "/a/b.jpg".
	 */
	public void onShowPathClick(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		if(mImageUri==null)
		{
			Toast.makeText(getBaseContext(), "Sorry! file not found.", Toast.LENGTH_LONG).show();
			return;
		}
		TextView tvwpath=findViewById(R.id.textView2);
		if(tvwpath.getVisibility()!=View.VISIBLE)
		{
			tvwpath.setText(getString(R.string.saveto)+" "+ mImageUri.getPath().replace("//", "/"));
			NE_Fun_ItemActivity.setVisiableView(tvwpath, View.VISIBLE);
		}else if(tvwpath.getVisibility()!=View.GONE)
		{
			NE_Fun_ItemActivity.setVisiableView(tvwpath, View.GONE);
		}
	}
	public void onEditorClick(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		//goto other activity and show image
		if (NE_Installer.isInstalled(this, NE_Common.getHDPhotoEditorPackage())) {
			if (mImageUri==null) {
				Toast.makeText(getBaseContext(), "Sorry! file not found.", Toast.LENGTH_LONG).show();
				return;
			}
			NE_Fun_Edior.gotoEditor(this, NE_Common.getHDPhotoEditorPackage(), NE_Common.getHDPhotoEditorName(), mImageUri.getPath());
		}else {
			NE_Fun_Edior.submitEditor(this, view, mImageUri==null?null:mImageUri.getPath(),null);
		}
		
		
	}
	public void onBackClick(View view){
		// The press animation starts and then the activity finishes at once.
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		finish();
	}
	
	public void onShareClick(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		try
		{
			// Sharing requires both a URI and a file inside the save folder; anything else shows
			// the "file not found" toast.
			if(mImageUri!=null && isInSaveFolder(new File(mImageUri.getPath())))
			{
				Intent share=new Intent(android.content.Intent.ACTION_SEND);
				share.putExtra(Intent.EXTRA_SUBJECT, "Share from " + "\"" + getString(R.string.app_name) + "\"");
				share.putExtra(Intent.EXTRA_TEXT, "");
				share.setType("image/jpeg");
				File f= new File(mImageUri.getPath());
				// The image goes out as EXTRA_STREAM through the same FileProvider authority used
				// for the wallpaper action, and read permission is granted to the receiver.
				share.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, this.getPackageName()+".provider", f));
				share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(Intent.createChooser(share,getString(R.string.Share)));
			}else
			{
				Toast.makeText(getBaseContext(), "Sorry! file not found.", Toast.LENGTH_LONG).show();
			}
		}catch(NullPointerException ex){
			Toast.makeText(getBaseContext(), "Cannot share! Null Pointer Exception.", Toast.LENGTH_LONG).show();
		}catch(Exception ex){
			Toast.makeText(getBaseContext(), "Cannot share! " + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test,
	 * and any IOException counts as outside.
	 */
	private boolean isInSaveFolder(File f) {
		try {
			String base = NE_Common.getPathToSave(getBaseContext());
			String basePath = new File(base == null ? "" : base).getCanonicalPath();
			String path = f.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				// The trailing separator stops a sibling folder that shares a prefix from
				// matching: a base of "/s/Pics" becomes "/s/Pics/", so "/s/Pics/a.jpg" passes and
				// "/s/Pics2/a.jpg" fails.
				basePath = basePath + File.separator;
			}
			return path.startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	public void onDetailClick(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		if(mImageUri==null)
		{
			Toast.makeText(getBaseContext(), "Sorry! file not found.", Toast.LENGTH_LONG).show();
			return;
		}
		// The detail dialog receives a File built from the URI path; nothing here checks that the
		// file still exists.
		File f=new File(mImageUri.getPath());
		// fill to dialog
		Dialog_NE_DetailFile dialog=new Dialog_NE_DetailFile(this,f);
		dialog.show();
	}
	
	public void onOpenFileClick(View view){
		view.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale_press));
		// With no URI, f stays null and the toast is skipped, but the folder chooser still
		// launches.
		File f=mImageUri==null?null:new File(mImageUri.getPath());
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		// The chooser opens the save folder, not the file's own folder; the toast shows the file's
		// parent when there is a file.
		Uri uri=Uri.parse(NE_Common.getPathToSave(getBaseContext()));
		
		if(f!=null)
			Toast.makeText(getBaseContext(), f.getParent(), Toast.LENGTH_LONG).show();
		intent.setDataAndType(uri, "resource/folder");
		startActivity(Intent.createChooser(intent, "Open folder"));
	}
}
