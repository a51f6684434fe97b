/*
 * Turns parenthesised captions such as "(微笑)" into inline image spans, and prepares the emoticon
 * keyboard data. EMOJI_TABLE is the single source for both jobs. loadEmojiIntoDb parses it through
 * buildEmojiItems into an "emoji" set, stored once in the keyboard database, and the two keyboard
 * builders read sets back from that database. For text, the three public span methods fill the
 * shared static caption-to-file map from the same table on first use via buildEmojiNameMap. They
 * then pass a SpannableString to replaceEmojiSpans, which covers each known caption with its
 * drawable, found by resource name.
 */
package cn.landania.app.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import cn.landania.app.R;
import cn.landania.app.model.AppBean;

import com.keyboard.bean.EmoticonBean;
import com.keyboard.utils.EmoticonsKeyboardBuilder;
import com.keyboard.db.DBHelper;
import com.keyboard.utils.imageloader.ImageBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonBuilderFactory {
	
    // (微笑)(撇嘴)(色)(发呆)(得意)(流泪)(害羞)(闭嘴)(睡)(大哭)(尴尬)(发怒)(调皮)(吡牙)(惊讶)(难过)(酷)(冷汗)(抓狂)(吐)(偷笑)(可爱)(白眼)(傲慢)(饥饿)(困)(惊恐)(流汗)(憨笑)(大兵)(奋斗)(咒骂)(疑问)(嘘)(晕)(折磨)(哀)(骷髅)(敲打)(再见)(擦汗)(抠鼻)(鼓掌)(糗大了)(坏笑)(左哼哼)(右哼哼)(哈欠)(鄙视)(委屈)(快哭了)(阴险)(亲亲)(吓)(可怜)(菜刀)(西瓜)(啤酒)(篮球)(乒乓)(咖啡)(饭)(猪头)(玫瑰)(凋谢)(示爱)(爱心)(心碎)(蛋糕)(闪电)(炸弹)(刀)(足球)(瓢虫)(便便)(月亮)(太阳)(礼物)(拥抱)(强)(弱)(握手)(胜利)(抱拳)(勾引)(拳头)(差劲)(爱你)(NO)(OK)(爱情)(飞吻)(跳跳)(发抖)(怄火)(转圈)(磕头)(回头)(跳绳)(挥手)
	private static HashMap<String,String> emojiNameToFile = new HashMap<String,String>();
	
	/**
	 * Each entry is "file,caption" and both parsers split on the single comma, so a caption
	 * containing a comma would give three fields and be dropped. Captions are matched exactly,
	 * including the trailing dots in entry 34.
	 */
	public static String[] EMOJI_TABLE = {"emoji_1.png,(微笑)","emoji_2.png,(撇嘴)","emoji_3.png,(色)","emoji_4.png,(发呆)","emoji_5.png,(得意)","emoji_6.png,(流泪)","emoji_7.png,(害羞)","emoji_8.png,(闭嘴)","emoji_9.png,(睡)","emoji_10.png,(大哭)","emoji_11.png,(尴尬)","emoji_12.png,(发怒)","emoji_13.png,(调皮)","emoji_14.png,(\u5421\u7259)","emoji_15.png,(惊讶)","emoji_16.png,(难过)","emoji_17.png,(酷)","emoji_18.png,(冷汗)","emoji_19.png,(抓狂)","emoji_20.png,(吐)","emoji_21.png,(偷笑)","emoji_22.png,(可爱)","emoji_23.png,(白眼)","emoji_24.png,(傲慢)","emoji_25.png,(饥饿)","emoji_26.png,(困)","emoji_27.png,(惊恐)","emoji_28.png,(流汗)","emoji_29.png,(憨笑)","emoji_30.png,(大兵)","emoji_31.png,(奋斗)","emoji_32.png,(咒骂)","emoji_33.png,(疑问)","emoji_34.png,(嘘...)","emoji_35.png,(晕)","emoji_36.png,(折磨)","emoji_37.png,(\u54c0)","emoji_38.png,(骷髅)","emoji_39.png,(敲打)","emoji_40.png,(再见)","emoji_41.png,(擦汗)","emoji_42.png,(抠鼻)","emoji_43.png,(鼓掌)","emoji_44.png,(糗大了)","emoji_45.png,(坏笑)","emoji_46.png,(左哼哼)","emoji_47.png,(右哼哼)","emoji_48.png,(哈欠)","emoji_49.png,(鄙视)","emoji_50.png,(委屈)","emoji_51.png,(快哭了)","emoji_52.png,(阴险)","emoji_53.png,(亲亲)","emoji_54.png,(吓)","emoji_55.png,(可怜)","emoji_56.png,(菜刀)","emoji_57.png,(西瓜)","emoji_58.png,(啤酒)","emoji_59.png,(篮球)","emoji_60.png,(乒乓)","emoji_61.png,(咖啡)","emoji_62.png,(饭)","emoji_63.png,(猪头)","emoji_64.png,(玫瑰)","emoji_65.png,(凋谢)","emoji_66.png,(示爱)","emoji_67.png,(爱心)","emoji_68.png,(心碎)","emoji_69.png,(蛋糕)","emoji_70.png,(闪电)","emoji_71.png,(炸弹)","emoji_72.png,(刀)","emoji_73.png,(足球)","emoji_74.png,(瓢虫)","emoji_75.png,(便便)","emoji_76.png,(月亮)","emoji_77.png,(太阳)","emoji_78.png,(礼物)","emoji_79.png,(拥抱)","emoji_80.png,(强)","emoji_81.png,(弱)","emoji_82.png,(握手)","emoji_83.png,(胜利)","emoji_84.png,(抱拳)","emoji_85.png,(勾引)","emoji_86.png,(拳头)","emoji_87.png,(差劲)","emoji_88.png,(爱你)","emoji_89.png,(NO)","emoji_90.png,(OK)","emoji_91.png,(爱情)","emoji_92.png,(飞吻)","emoji_93.png,(跳跳)","emoji_94.png,(发抖)","emoji_95.png,(怄火)","emoji_96.png,(转圈)","emoji_97.png,(磕头)","emoji_98.png,(回头)","emoji_99.png,(跳绳)","emoji_100.png,(挥手)"};
	
	/**
	 * 将这些Emoji表情数据解析为表情列表
	 * 每行数据代表一个表情，由，分隔
	 * 第一个字段为表情资源图片名称，例如emoji_1.png
	 * 第二个字段为表情资源名称,例如(微笑)
	 * @param arry 表情列表
	 * @param id 表情主题
	 * @param s 表情模式
	 * @return 表情列表，出错时为null
	 */
	public static ArrayList<EmoticonBean> buildEmojiItems(String[] arry, long id, ImageBase.Scheme s) {
		// Any exception, for example from a null array, is printed and turns into a null return
		// rather than a partial list.
		try {
			ArrayList<EmoticonBean>  emojiList = new ArrayList<EmoticonBean>();
			for (int i = 0; i < arry.length; i++) {
				if(TextUtils.isEmpty(arry[i]))
					continue;
				// Blank entries are skipped before splitting, and entries that do not split into
				// exactly two fields are skipped silently.
				String[] line = arry[i].trim().toString().split(",");
				if (line != null && line.length == 2) {
					String iconUri = "";
					// For DRAWABLE the extension after the last dot is stripped, so "emoji_1.png"
					// becomes the URI for "emoji_1", matching a resource name; other schemes keep
					// the full file name.
					if(s == ImageBase.Scheme.DRAWABLE)
						iconUri = line[0].contains(".") ? ImageBase.Scheme.DRAWABLE.toUri(line[0].substring(0, line[0].lastIndexOf("."))):ImageBase.Scheme.DRAWABLE.toUri(line[0]);
					else{
						iconUri = s.toUri(line[0]);
					}
					String caption =  line[1];
					// Every item gets the same set id, the one the caller passed in.
					EmoticonBean item = new EmoticonBean(id, iconUri, caption);
					emojiList.add(item);
				}
			}
			return emojiList;
		} catch (Exception e) {
			e.printStackTrace();
		}
	     return null;
	}

 /**
  * 替换文本中的表情占位符(例如(微笑))为对应的表情图片
  * @param context
  * @param spannableString
  * @param patten
  * @param start
  * @param fontDp
  * @throws Exception
  */
 private static void replaceEmojiSpans(Context context, SpannableString spannableString, Pattern patten, int start, int fontDp) throws Exception {
	        // Each call makes a fresh matcher and acts only on the first known caption at or after
	        // start. It then recurses from that caption's end and breaks, so one call level is
	        // used per replaced caption.
	        Matcher matcher = patten.matcher(spannableString);
	        while (matcher.find()) {
	        	String key = matcher.group();
	            // Matches that begin before start lie in the part an outer call has already
	            // scanned.
	            if (matcher.start() < start) {
	                continue;
	            }
	            //if文件命名 为 emoji_0.png resFileName = emoji_0           
	            String resFileName = emojiNameToFile.get(key.trim());
	            // Lookup is an exact HashMap key, so although the pattern is case-insensitive,
	            // "(no)" finds nothing while "(NO)" maps to emoji_89. A run like "((微笑)" matches
	            // as one key with two opening brackets and is skipped.
	            if(TextUtils.isEmpty(resFileName))
	            	continue;
	            // Resolves the base name as a drawable in the app's own package; 0 means there is
	            // no such resource, and the caption stays as plain text.
	            int resId = context.getResources().getIdentifier(resFileName, "drawable",context.getPackageName());
	            if (resId == 0) {
	                continue;
	            }
	            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
	            Drawable drawable = context.getResources().getDrawable(resId);
	            
	            // The image is drawn as a fontDp by fontDp square; setBounds works in pixels.
	            drawable.setBounds(0, 0, fontDp,fontDp);
	            com.keyboard.view.VerticalImageSpan span = new com.keyboard.view.VerticalImageSpan(drawable);
	            
	            // Example: in "hi(微笑)ok" the match starts at 2 with length 4, so the span covers 2
	            // to 6 and the recursive call scans from 6.
	            int end = matcher.start() + key.length();
	            // 计算该图片名字的长度，也就是要替换的字符串的长度
	            spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	            // When the caption ends the string, nothing remains to scan and no further call is
	            // made.
	            if (end < spannableString.length()) {
	            	// 如果整个字符串还未验证完，则继续。。
	                replaceEmojiSpans(context, spannableString, patten, end,fontDp);
	            }
	            break;
	        }
	    }
 
 /**
  * 构建APP功能键盘 
  * @param context
  * @return
  */
 public static EmoticonsKeyboardBuilder buildAppFuncKeyboard(Context context){
		/*********************从数据库读取************************/
 		DBHelper dbHelper = new DBHelper(context);
		// The helper is closed with cleanup right after the query; everything after this uses only
		// the returned list.
		ArrayList<com.keyboard.bean.EmoticonSetBean> iList = dbHelper.queryAllEmoticonSet();
		dbHelper.cleanup();
		ArrayList<AppBean> AppBeans = new ArrayList<AppBean>();
		String[] nameArray = context.getResources().getStringArray(R.array.apps_func);
		String[] iconArray = context.getResources().getStringArray(R.array.apps_func_icon);
		// Names and icons come from two parallel string arrays read at the same index, so
		// apps_func_icon needs at least as many entries as apps_func.
		for(int i=0;i<nameArray.length;i++){
			AppBean entity = new AppBean();
			entity.setId(i);
			entity.setIcon(iconArray[i]);
			entity.setFuncName(nameArray[i]);
			AppBeans.add(entity);
		}
		// Only the emoticon set list goes into the builder, so the keyboard shows whatever sets
		// the database held at this moment.
		EmoticonsKeyboardBuilder keyboardBean = new EmoticonsKeyboardBuilder.Builder()
		         .setEmoticonSetBeanList(iList)	  
		         .build();
		
		return keyboardBean;
 }
 
	/**
	 * Maps each trimmed caption to its file name cut at the first dot, for example "(微笑)" to
	 * "emoji_1". If a caption appeared twice, the later entry's file would win.
	 */
	private static HashMap<String,String> buildEmojiNameMap(){
		HashMap<String,String> map = new HashMap<String,String>();
		for (int i = 0; i < EMOJI_TABLE.length; i++) {
			if(TextUtils.isEmpty(EMOJI_TABLE[i]))
				continue;
			String[] line = EMOJI_TABLE[i].trim().toString().split(",");
			if (line != null && line.length == 2) {
				String fileName = line[0].substring(0, line[0].indexOf("."));
				map.put(line[1].trim(), fileName);
			}
		}
		return map;
	}
 
 /**
  * Sets spans on the given object in place and returns that same object.
  */
 public static SpannableString addEmojiSpans(Context context, SpannableString spannableString, int fontSp){
 	if(emojiNameToFile==null ||emojiNameToFile.size()==0){
 		emojiNameToFile = buildEmojiNameMap();
 	}
     // 匹配Emoji表情
     Pattern EMOJI_TAG = Pattern.compile("\\([^\\)]+\\)", Pattern.CASE_INSENSITIVE);
     try {
     	// 更换表情资源
         replaceEmojiSpans(context, spannableString, EMOJI_TAG, 0, fontSp);
     } catch (Exception e) {
         // A failure while setting spans is printed, and the string is returned with whatever
         // spans were set before it.
         e.printStackTrace();
     }
     return spannableString;
	}

	   /**
	* 将文本中的Emoji代码转换为真正的Emoji表情
	* @param context
	* @param text
	* @param fontKDip
	* @return
	*/
	public static SpannableString createEmojiSpannable(Context context, String text, int fontKDip)
	   {
		// Same flow as addEmojiSpans, but it starts from a new SpannableString made from text,
		// with no prior spans.
		if(emojiNameToFile==null ||emojiNameToFile.size()==0){
	    	emojiNameToFile = buildEmojiNameMap();
	    }
	    SpannableString spannableString = new SpannableString(text);
	    // 匹配Emoji表情
	    Pattern EMOJI_TAG = Pattern.compile("\\([^\\)]+\\)", Pattern.CASE_INSENSITIVE);
	    try {
	    	// 更换表情资源
	        replaceEmojiSpans(context, spannableString, EMOJI_TAG, 0, fontKDip);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return spannableString;
	   }

	   /**
		* 将文本中的Emoji代码转换为真正的Emoji表情
		* @param context
		* @param text
		* @param ss
		* @param fontKDip
		* @return
		*/
	   public static SpannableString addEmojiSpansTo(Context context, String text, SpannableString ss, int fontKDip)
	   {
	    if(emojiNameToFile==null ||emojiNameToFile.size()==0){
	    	emojiNameToFile = buildEmojiNameMap();
	    }
	    // When ss is given, text is ignored and the spans are added to ss itself.
	    SpannableString spannableString = ss==null?new SpannableString(text):ss;
	    // 匹配Emoji表情
	    Pattern EMOJI_TAG = Pattern.compile("\\([^\\)]+\\)", Pattern.CASE_INSENSITIVE);
	    try {
	    	// 更换表情资源
	        replaceEmojiSpans(context, spannableString, EMOJI_TAG, 0, fontKDip);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return spannableString;
	   }
	 
	 /**
	  * 构建Emoji键盘
	  * @param context
	  * @return
	  */
	 public static EmoticonsKeyboardBuilder buildEmojiKeyboard(Context context){
			/*********************从数据库读取************************/
	 		DBHelper dbHelper = new DBHelper(context);
			// Unlike buildAppFuncKeyboard, this reads only the sets matching these two query
			// arguments. The first argument is the same name loadEmojiIntoDb gives its set.
			ArrayList<com.keyboard.bean.EmoticonSetBean> iList = dbHelper.queryEmoticonSet("emoji","xhs");
			dbHelper.cleanup();
			ArrayList<AppBean> AppBeans = new ArrayList<AppBean>();
			String[] nameArray = context.getResources().getStringArray(R.array.apps_func);
			String[] iconArray = context.getResources().getStringArray(R.array.apps_func_icon);
			for(int i=0;i<nameArray.length;i++){
				AppBean entity = new AppBean();
				entity.setId(i);
				entity.setIcon(iconArray[i]);
				entity.setFuncName(nameArray[i]);
				AppBeans.add(entity);
			}
			EmoticonsKeyboardBuilder keyboardBean = new EmoticonsKeyboardBuilder.Builder()
			         .setEmoticonSetBeanList(iList)	  
			         .build();
			
			return keyboardBean;
	 }
	 
	 
	 public static void loadEmojiIntoDb(final Context mContext){
		 // The stored flag makes the import run only while unset. It is set only after the insert,
		 // so if the thread stops earlier, the next call tries the import again.
		 if(!com.keyboard.utils.Utils.isInitDb(mContext)){
			 // The database work runs on a new thread, so this method returns before the set is
			 // stored.
			 new Thread(new Runnable() {
					@Override
					public void run() {
						DBHelper dbHelper = new DBHelper(mContext);
						//第一步，初始化xhs Emoji数据至数据库
						ArrayList<EmoticonBean> emojiEntities = EmoticonBuilderFactory.buildEmojiItems(EmoticonBuilderFactory.EMOJI_TABLE,0L, ImageBase.Scheme.DRAWABLE);
						// The set is named "emoji", the name buildEmojiKeyboard queries for; the
						// numbers and spacing values are passed through to the keyboard library.
						com.keyboard.bean.EmoticonSetBean mEmoji = new com.keyboard.bean.EmoticonSetBean("emoji", 3, 7);
						mEmoji.setIconUri("drawable://icon_emoji");
						mEmoji.setItemPadding(20);
						mEmoji.setVerticalSpacing(10);
						mEmoji.setShowDelBtn(true);
						mEmoji.setEmoticonList(emojiEntities);
						dbHelper.insertEmoticonSet(mEmoji);
						
						dbHelper.cleanup();
						
						com.keyboard.utils.Utils.setIsInitDb(mContext, true);
					}
			 }).start();
		 }
	 }
	 
}
