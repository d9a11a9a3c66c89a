/*
 * Builds a dialog-style page from the extras in its launch intent: title, message, image, a JSON
 * array of button labels and an href. onSetContentView inflates the layout and picks a body
 * arrangement from whether an image and a message are present. It colours views from this page's
 * style config, falling back to the main config's "content" style and then to fixed defaults. With
 * button labels it builds one equal-width cell per label, and a tap reports that label's index
 * through the static callback before closing; without them a single close label is shown. Taps
 * outside the dialog close the page.
 */
package com.wellebex.dialoggmu.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellebex.JSAPI.IPluginCallback;
import com.wellebex.dialoggmu.R;
import com.wellebex.gmubase.manager.GmuConfig;
import com.wellebex.gmubase.manager.GmuManager;
import com.wellebex.gmubase.widget.GMUBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonDialogActivity extends GMUBaseActivity {
	private RelativeLayout rela_common ;
	private RelativeLayout rela_dialog ;
	private RelativeLayout rela_bom ;
	private String mDialogType;
	private String mTitle;
	private String mMessage;
	private String mButtons;
	private String mPic;
	private JSONArray myJsonArray;
	private String headbackgroundColor;
	private String headerTextColor;
	private String descriptionTextColor;
	private String textColor;
	private String href;
	TextView[] buttons;
	/**
	 * Static, so it is shared by every instance and set from outside before the dialog is shown;
	 * it stays null unless setPluginCallback is called.
	 */
	private static IPluginCallback mPluginCallback= null;

	public static void setPluginCallback(IPluginCallback pluginCallback){
		mPluginCallback = pluginCallback;
	}

	@Override
	public void pageIn() {
	    getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;  
	}

	@Override
	public void pageOut() {

	}

	



	@Override
	public void onCreate(Bundle saveStateBundle) {
		super.onCreate(saveStateBundle);
	}
	@Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than at creation, so the base page header is hidden again each
        // time the page comes back to the foreground.
        getHeader().setVisibility(View.GONE);
        setImmersiveMode(true);
    }

	@Override
	protected void onInitPage() {

	}

	/**
	 * Builds the whole dialog view and attaches it to the base layout's content; every view lookup
	 * and colour choice below depends on the inflated layout's ids.
	 */
	@Override
	protected void onSetContentView(Context context,ViewGroup parent) {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.hlgb_common_dialog_layout, null);
		rela_common = view.findViewById(R.id.rela_common);
		rela_dialog = view.findViewById(R.id.rela_dialog);
		TextView dialog_title = view.findViewById(R.id.dialog_title);
		TextView text_dialog = view.findViewById(R.id.text_dialog);
		text_dialog.setMovementMethod(ScrollingMovementMethod.getInstance());  
		ImageView pic_img_dialog= view.findViewById(R.id.pic_img_dialog);
		TextView close_dialog  = view.findViewById(R.id.close_dialog);
		LinearLayout linear_bom  = view.findViewById(R.id.linear_bom);
		LinearLayout linear_line_horizontal  = view.findViewById(R.id.linear_line_horizontal);

		rela_bom = view.findViewById(R.id.rela_bom);

		//get data from intent
		Bundle bundle = getIntent().getExtras();
		// Without extras every field stays null, which the TextUtils.isEmpty checks below treat as
		// empty, so only the close label is shown.
		if (bundle != null) {
			mDialogType = bundle.getString("type");
			mTitle = bundle.getString("title");
			mMessage = bundle.getString("message");
			mButtons = bundle.getString("buttons");
			mPic = bundle.getString("image");
			href = bundle.getString("href");
		}

		//get myJsonArray from mButtons
		if(!TextUtils.isEmpty(mButtons)){
			try {
				myJsonArray = new JSONArray(mButtons);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//get style from mGmuConfig
		try{
			// getString throws on the first missing key and skips the rest: a style with only
			// headerBackgroundColor sets that field, leaving the other three null and thus on the
			// main-config fallbacks.
			JSONObject style = mGmuConfig.getStyle();

			if ( style != null) {
				headbackgroundColor = style.getString("headerBackgroundColor");
				headerTextColor = style.getString("headerTextColor");
				descriptionTextColor = style.getString("descriptionTextColor");
				textColor = style.getString("textColor");
			}
		}catch(JSONException e){
			e.printStackTrace();
		}

		dialog_title.setText(mTitle);
		dialog_title.setSingleLine();
		dialog_title.setEllipsize(TextUtils.TruncateAt.END);

		// Three body layouts are chosen: image only, message only, or both; with neither, the
		// inflated layout's defaults are left as they are.
		if(!TextUtils.isEmpty(mPic)&&TextUtils.isEmpty(mMessage)){
			text_dialog.setVisibility(View.GONE);
			pic_img_dialog.setVisibility(View.VISIBLE);
			// Button row height is 48dp converted to pixels, e.g. density 2.0 gives 96px, placed
			// under the image with a 20dp gap.
			RelativeLayout.LayoutParams ralaprarams= new  RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(48*getResources().getDisplayMetrics().density));
			ralaprarams.addRule(RelativeLayout.BELOW, R.id.pic_img_dialog);
			ralaprarams.setMargins(0, (int)(20*getResources().getDisplayMetrics().density), 0, 0);
			rela_bom.setLayoutParams(ralaprarams);
			Glide.with(getActivity()).load(mPic).into(pic_img_dialog);			

		}else if(TextUtils.isEmpty(mPic)&&!TextUtils.isEmpty(mMessage)){

			text_dialog.setVisibility(View.VISIBLE);
			pic_img_dialog.setVisibility(View.GONE);
			text_dialog.setText(mMessage);
			
		}else if(!TextUtils.isEmpty(mPic)&&!TextUtils.isEmpty(mMessage)){
			text_dialog.setVisibility(View.VISIBLE);
			pic_img_dialog.setVisibility(View.VISIBLE);
			text_dialog.setText(mMessage);
			// With both present, the message is moved below the image and the button row below the
			// message, so the stacking order is image, text, buttons.
			RelativeLayout.LayoutParams textparams= new  RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			textparams.addRule(RelativeLayout.BELOW, R.id.pic_img_dialog);
			textparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			textparams.setMargins((int)(15*getResources().getDisplayMetrics().density), (int)(20*getResources().getDisplayMetrics().density), (int)(15*getResources().getDisplayMetrics().density), 0);
			text_dialog.setLayoutParams(textparams);
			RelativeLayout.LayoutParams ralaprarams= new  RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(48*getResources().getDisplayMetrics().density));
			ralaprarams.addRule(RelativeLayout.BELOW, R.id.text_dialog);
			ralaprarams.setMargins(0, (int)(20*getResources().getDisplayMetrics().density), 0, 0);
			rela_bom.setLayoutParams(ralaprarams);
			Glide.with(getActivity()).load(mPic).into(pic_img_dialog);
			
		}

		//setVisibility close_dialog and linear_line_horizontal
		if(!TextUtils.isEmpty(mButtons)){
			linear_line_horizontal.setVisibility(View.VISIBLE);
			close_dialog.setVisibility(View.GONE);
		}else{
			linear_line_horizontal.setVisibility(View.GONE);
			close_dialog.setVisibility(View.VISIBLE);

			// textColor must be a string Color.parseColor accepts, such as "#RRGGBB".
			if(!TextUtils.isEmpty(textColor)){
				close_dialog.setTextColor(Color.parseColor(textColor));
			}else{
				//get textColor from style tags in content
				GmuConfig gmuConfig = GmuManager.getInstance().getMainGmuConfig();
				if (gmuConfig != null) {
					int color = gmuConfig.getStyleColor("content", "textColor");
					// Integer.MIN_VALUE from getStyleColor is treated as no configured colour, and
					// the fixed default is used instead.
					if (color  ==  Integer.MIN_VALUE) {
						color = Color.WHITE;
					}
					close_dialog.setTextColor(color);
				 }
			}
			//set click event
			close_dialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					//open other click event
					if(!TextUtils.isEmpty(href)&&href.startsWith("http")){
						GmuManager.getInstance().openGmu(CommonDialogActivity.this, href,null, null);
						finish();
					}else{
						finish();
					}

				}
			});
		}

		//setBackgroundColor from headbackgroundColor
		if(!TextUtils.isEmpty(headbackgroundColor)){
			rela_dialog.setBackgroundColor(Color.parseColor(headbackgroundColor));
		}else{
			//get headbackgroundColor from style tags in content
			GmuConfig gmuConfig = GmuManager.getInstance().getMainGmuConfig();
			if (gmuConfig != null) {
				int color = gmuConfig.getStyleColor("content", "headerBackgroundColor");
				if (color  ==  Integer.MIN_VALUE) {
					// The header background defaults to red, while the text colours here default
					// to white.
					color = Color.RED;
				}
				rela_dialog.setBackgroundColor(color);
			}
		}
		//setTextColor from headerTextColor
		if(!TextUtils.isEmpty(headerTextColor)){
			dialog_title.setTextColor(Color.parseColor(headerTextColor));
		}else{
			//get headerTextColor from style tags in content
			GmuConfig gmuConfig = GmuManager.getInstance().getMainGmuConfig();
			if (gmuConfig != null) {
				int titleColor = gmuConfig.getStyleColor("content", "headerTextColor");
				if (titleColor  ==  Integer.MIN_VALUE) {
					titleColor = Color.WHITE;
				}
				dialog_title.setTextColor(titleColor);
			 }
		}
		//setTextColor from descriptionTextColor
		if(!TextUtils.isEmpty(descriptionTextColor)){
			text_dialog.setTextColor(Color.parseColor(descriptionTextColor));
		}else{
			//get descriptionTextColor from style tags in content
			GmuConfig gmuConfig = GmuManager.getInstance().getMainGmuConfig();
			if (gmuConfig != null) {
				int color = gmuConfig.getStyleColor("content", "descriptionTextColor");
				if (color  ==  Integer.MIN_VALUE) {
					color = Color.WHITE;
				}
				text_dialog.setTextColor(color);
			 }
		}


		// One weighted parameter set is shared by every button cell, so cells split the row
		// equally, e.g. three buttons each take a third of the width.
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT,
				1f);
		RelativeLayout.LayoutParams ralaprarams= new  RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ralaprarams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// A 1-pixel-wide divider pinned to the right edge of a cell; it is added to every cell
		// except the last, so three buttons get two dividers.
		RelativeLayout.LayoutParams ralaParamsLine= new  RelativeLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT);	
		ralaParamsLine.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mLayoutParams.gravity = Gravity.CENTER;

		if(myJsonArray!=null&&myJsonArray.length()>0){

			for( int i = 0 ; i < myJsonArray.length() ; i++ ) {
				TextView button = new TextView(CommonDialogActivity.this);//创建组件    
				try {
					// If a label cannot be read, the button is added with no text but still
					// reports its index.
					button.setText(myJsonArray.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}//设置文本   
				// The cells share one LayoutParams; each button and divider gets its own copy, as
				// RelativeLayout keeps a child's measured position in its LayoutParams.
				button.setLayoutParams(new RelativeLayout.LayoutParams(ralaprarams));
				RelativeLayout relativeLayout = new RelativeLayout(CommonDialogActivity.this);//创建组件    
				relativeLayout.setLayoutParams(mLayoutParams);

				relativeLayout.addView(button);
				if(myJsonArray.length()>1&&i<myJsonArray.length()-1){
					LinearLayout linearLine = new LinearLayout(CommonDialogActivity.this);//创建组件 
					linearLine.setLayoutParams(new RelativeLayout.LayoutParams(ralaParamsLine));
					linearLine.setBackgroundColor(Color.parseColor("#333333"));
					relativeLayout.addView(linearLine);
				}

				linear_bom.addView(relativeLayout);//添加到布局中    
				if(!TextUtils.isEmpty(textColor)){
					button.setTextColor(Color.parseColor(textColor));
				}else{
					//get textColor from style tags in content
					GmuConfig gmuConfig = GmuManager.getInstance().getMainGmuConfig();
					if (gmuConfig != null) {
						int color = gmuConfig.getStyleColor("content", "textColor");
						if (color  ==  Integer.MIN_VALUE) {
							color = Color.WHITE;
						}
						button.setTextColor(color);
				     }
				}
				button.setSingleLine();
				button.setEllipsize(TextUtils.TruncateAt.END); 

				// The loop index is copied into a final local so each click listener keeps its own
				// position.
				final int finalI = i;
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject result = new JSONObject();
						try {
							// resultCode is the zero-based button index as a string, e.g. the
							// second button sends "1".
							result.put("resultCode", ""+finalI);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// With no callback set, the tap sends no result but the dialog still
						// closes.
						if(mPluginCallback!=null){
							mPluginCallback.sendSuccessInfoJavascript(result);
						}

						finish();

					}
				});

			}
		}

		//main_dialog
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);  
		//让自定义view的高度和宽度和父layout中设置的相等
		RelativeLayout rela = new RelativeLayout(this);
		// The dialog view is centred vertically inside a full-size transparent container, whose
		// own click listener treats taps around it as outside taps.
		RelativeLayout.LayoutParams relaparams= new  RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relaparams.addRule(RelativeLayout.CENTER_VERTICAL);

		rela.addView(view,relaparams);
		rela.setBackgroundColor(Color.TRANSPARENT);
		//设置mLayout背景透明
		mLayout.setBackgroundColor(Color.TRANSPARENT);
		// The empty click listener on the inflated view consumes taps inside the dialog so they
		// never reach the container's closing listener.
		setFinishOnTouchOutside(true);

		//点击对话框外部区域关闭
		rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//拦截对话框内部的点击，避免关闭
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		// The container is added to the base layout's content area at full size, making the
		// transparent surround cover the whole page.
		mLayout.getContent().addView(rela, lp);
	}
}
