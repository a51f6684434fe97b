/*
 * Models one record of a streamed AI answer as fastjson maps it: top-level fields for event type,
 * ids, indexes, text deltas, reasoning text, question, chat and timing data, plus nested Response,
 * Item and Content types for the response payload. Two static helpers work over lists of these
 * records: getListQ turns each question into a styled SpannableString with a gradient-backed
 * label, and getSameQId finds a record by id. The class is Serializable, so its nested types and
 * list elements are written with it, while the transient deltaSpan is left out.
 */
package cn.landania.app.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import cn.landania.app.R;
import cn.landania.app.model.TagPic;

import com.alibaba.fastjson.annotation.JSONField;
import cn.landania.app.widget.GradientSpan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AIBean implements Serializable {

    /**
     * String constants kept on the class. The dotted values follow the stages of a streamed
     * response, from response.created through web-search, reasoning-summary and output-text steps
     * to response.completed; the other three values are upper-case identifiers.
     */
    public static final String AI_BEAN = "AI_BEAN";
    public static final String RESPONSE_ID = "RESPONSE_ID";
    public static final String AI_EVENT_RESPONSE_CREATED = "response.created";
    public static final String AI_EVENT_RESPONSE_IN_PROGRESS = "response.in_progress";
    public static final String AI_EVENT_RESPONSE_WEB_SEARCH_CALL_IN_PROGRESS = "response.web_search_call.in_progress";
    public static final String AI_EVENT_RESPONSE_WEB_SEARCH_CALL_SEARCHING = "response.web_search_call.searching";
    public static final String AI_EVENT_RESPONSE_WEB_SEARCH_CALL_COMPLETED = "response.web_search_call.completed";
    public static final String AI_EVENT_RESPONSE_OUTPUT_ITEM_ADDED = "response.output_item.added";
    public static final String AI_EVENT_RESPONSE_REASONING_SUMMARY_PART_ADDED = "response.reasoning_summary_part.added";
    public static final String AI_EVENT_RESPONSE_REASONING_SUMMARY_TEXT_DELTA = "response.reasoning_summary_text.delta";
    public static final String AI_EVENT_RESPONSE_REASONING_SUMMARY_TEXT_DONE = "response.reasoning_summary_text.done";
    public static final String AI_EVENT_RESPONSE_REASONING_SUMMARY_PART_DONE = "response.reasoning_summary_part.done";
    public static final String AI_EVENT_RESPONSE_OUTPUT_ITEM_DONE = "response.output_item.done";
    public static final String AI_EVENT_RESPONSE_CONTENT_PART_DONE = "response.content_part.done";
    public static final String AI_EVENT_RESPONSE_OUTPUT_TEXT_DELTA = "response.output_text.delta";
    public static final String AI_EVENT_RESPONSE_OUTPUT_TEXT_DONE = "response.output_text.done";
    public static final String AI_EVENT_RESPONSE_COMPLETED = "response.completed";
    public static final String AI_PROBLEM = "AI_PROBLEM";


    /**
     * Builds one display line per record: a leading space, the label 都在问, two spaces and the
     * question. The label gets white 0.8x text plus a three-stop GradientSpan with rounded
     * corners; the question part gets 1.1x bold text in color_1a1a1a and, on API 29 and above, a
     * fixed line height. A null or empty aiList yields an empty list, never null.
     */
    public static ArrayList<SpannableString> getListQ(Context context, List<AIBean> aiList){
        ArrayList<SpannableString> _list = new ArrayList<>();
        if(aiList == null || aiList.size() == 0) return _list;

        for(AIBean ai : aiList){
            // Worked example: question abc gives " 都在问  abc" of length 9; index 0 is the space,
            // the label fills 1 to 3 and the question starts at 6. A null question is concatenated
            // as the text null.
            String s = " 都在问  " + ai.getQuestion();
            //为某一段文字加样式
            SpannableString ss = new SpannableString(s);

            // indexOf finds the label at index 1, so len is 4, which is both the exclusive end of
            // the label spans and the start of the main-text spans.
            int len = s.indexOf("都在问")+3;
            // The spans in this branch all cover [1, 4), so the leading space at index 0 stays
            // unstyled in front of the label.
            if(s.indexOf("都在问") != -1){

                // Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later
                // does not take on the style.
                ForegroundColorSpan white = new ForegroundColorSpan(Color.WHITE);
                ss.setSpan(white,    //样式
                        1,                        //开始位置
                        len,       //结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // Shrinks the label to 80% of the surrounding text size, while the question below
                // is enlarged to 110%.
                RelativeSizeSpan tinyText = new RelativeSizeSpan(0.8f);
                ss.setSpan(tinyText,    //样式
                        1,                        //开始位置
                        len,       //结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                // The three colors pair with positions 0, 0.5 and 1, placing the middle color
                // halfway across the gradient.
                int[] colors = new int[] {
                        Color.parseColor("#FFBF65"), // 起始颜色
                        Color.parseColor("#FE7D40"), // 中间颜色
                        Color.parseColor("#FD3B1B")  // 结束颜色
                };
                float[] positions = new float[]{0f, 0.5f, 1f};
                // The span attached below is the value returned by setCornerRadii on this object,
                // not gradientSpan passed directly.
                GradientSpan gradientSpan = new GradientSpan(colors, positions, 4f);

                // 设置四个角的圆角半径（左上、右上、右下、左下）
                ss.setSpan(gradientSpan.setCornerRadii(3, 3, 3, 3),    //样式
                        1,                        //开始位置
                        len,       //结束位置
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }

            // For the example above start is 4 and end is 9, so the main style also covers the two
            // spaces before the question.
            int start = len;
            int end = s.length();

            // 设置主文字样式
            if (start < end) {

                // 设置字号
                RelativeSizeSpan textSizeSpan = new RelativeSizeSpan(1.1f);
                ss.setSpan(textSizeSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 设置样式
                StyleSpan textBoldSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(textBoldSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置颜色
                ForegroundColorSpan color = new ForegroundColorSpan(context.getColor(R.color.color_1a1a1a));
                ss.setSpan(color, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // 24 is in dp; it is multiplied by the screen density and truncated to int, so
                // density 2.75 gives 66 px.
                float lineHeight = 24f;
                // LineHeightSpan.Standard exists only from API 29, so older devices keep the
                // default line height for the question.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    LineHeightSpan.Standard lineHeightSpan = new LineHeightSpan.Standard((int)(lineHeight *
                            context.getResources().getDisplayMetrics().density));
                    ss.setSpan(lineHeightSpan, start, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            // Each record adds exactly one entry, so result index i matches aiList index i.
            _list.add(ss);
        }

        return _list;
    }

    /**
     * 获取一个ai问题列表与一个新问题是否重复
     * @param aiList
     * @param newId
     * @return 有重复返回对应索引，无则-1
     */
    public static int getSameQId(List<AIBean> aiList, String newId){
        // Linear scan returning the first index whose id equals newId, or -1. aiList must be
        // non-null; equals is called on the stored id, so a record whose id was set to null
        // throws, while a null newId simply never matches.
        for(int i = 0; i< aiList.size(); i++){
            AIBean ai = aiList.get(i);
            if(ai.getId().equals(newId)) return i;
        }

        return -1;
    }

    public String getAddDelta() {
        return addDelta;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getChatId() {
        return chatId;
    }

    public String getContent_index() {
        return content_index;
    }

    public int getDeepCheck() {
        return deepCheck;
    }

    public String getDelta() {
        return delta;
    }

    /**
     * Returns the stored list itself; it starts as an empty ArrayList, so it is non-null unless
     * setDeltaList stores null.
     */
    public List<String> getDeltaList() {
        return deltaList;
    }

    /**
     * Null after the object is deserialized, because the field is transient, and stays null until
     * setDeltaSpan is called.
     */
    public SpannableStringBuilder getDeltaSpan() {
        return deltaSpan;
    }

    public String getError() {
        return error;
    }

    /**
     * Defaults to an empty string, and this value is what getSameQId compares against newId.
     */
    public String getId() {
        return id;
    }

    public List<TagPic> getImgList() {
        return imgList;
    }

    public Item getItem() {
        return item;
    }

    public String getItem_id() {
        return item_id;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Nested records of the same type; null until set, since the field has no initializer.
     */
    public ArrayList<AIBean> getList() {
        return list;
    }

    /**
     * Starts as a fixed non-empty text, so it is non-null when the payload carries no msg.
     */
    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public int getNetCheck() {
        return netCheck;
    }

    public String getOutput_index() {
        return output_index;
    }

    public List<Content> getPart() {
        return part;
    }

    public String getPrevResponseId() {
        return prevResponseId;
    }

    public String getQuestion() {
        return question;
    }

    public Response getResponse() {
        return response;
    }

    public String getSenduid() {
        return senduid;
    }

    public int getSequence_number() {
        return sequence_number;
    }

    public String getStatus() {
        return status;
    }

    public int getSummary_index() {
        return summary_index;
    }

    public String getText() {
        return text;
    }

    public String getThinkContent() {
        return thinkContent;
    }

    public String getThinkWebContent() {
        return thinkWebContent;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAddDelta(String addDelta) {
        this.addDelta = addDelta;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setContent_index(String content_index) {
        this.content_index = content_index;
    }

    public void setDeepCheck(int deepCheck) {
        this.deepCheck = deepCheck;
    }

    public void setDelta(String delta) {
        this.delta = delta;
    }

    /**
     * Stores the given list by reference, so later changes made by the caller show through
     * getDeltaList.
     */
    public void setDeltaList(List<String> deltaList) {
        this.deltaList = deltaList;
    }

    /**
     * A span stored here lives only in memory; Java serialization does not write it because the
     * field is transient.
     */
    public void setDeltaSpan(SpannableStringBuilder deltaSpan) {
        this.deltaSpan = deltaSpan;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(List<TagPic> imgList) {
        this.imgList = imgList;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    /**
     * Stores the list by reference; no copy is made.
     */
    public void setList(ArrayList<AIBean> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetCheck(int netCheck) {
        this.netCheck = netCheck;
    }

    public void setOutput_index(String output_index) {
        this.output_index = output_index;
    }

    public void setPart(List<Content> part) {
        this.part = part;
    }

    public void setPrevResponseId(String prevResponseId) {
        this.prevResponseId = prevResponseId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setSenduid(String senduid) {
        this.senduid = senduid;
    }

    public void setSequence_number(int sequence_number) {
        this.sequence_number = sequence_number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary_index(int summary_index) {
        this.summary_index = summary_index;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThinkContent(String thinkContent) {
        this.thinkContent = thinkContent;
    }

    public void setThinkWebContent(String thinkWebContent) {
        this.thinkWebContent = thinkWebContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Lists most fields for logging; thinkWebContent, deltaList, name, deepCheck, netCheck and
     * list are left out, and deltaSpan prints as its plain text through the builder's own
     * toString.
     */
    @Override
    public String toString() {
        return "AIBean{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", content_index='" + content_index + '\'' +
                ", thinkContent='" + thinkContent + '\'' +
                ", delta='" + delta + '\'' +
                ", addDelta='" + addDelta + '\'' +
                ", item_id='" + item_id + '\'' +
                ", output_index='" + output_index + '\'' +
                ", sequence_number=" + sequence_number +
                ", response=" + response +
                ", item=" + item +
                ", summary_index=" + summary_index +
                ", part=" + part +
                ", msg='" + msg + '\'' +
                ", imgList=" + imgList +
                ", error='" + error + '\'' +
                ", text='" + text + '\'' +
                ", addTime=" + addTime +
                ", question='" + question + '\'' +
                ", deltaSpan=" + deltaSpan +
                ", prevResponseId='" + prevResponseId + '\'' +
                ", status='" + status + '\'' +
                ", senduid='" + senduid + '\'' +
                ", chatId='" + chatId + '\'' +
                ", title='" + title + '\'' +
                ", lastTime=" + lastTime +
                '}';
    }

    /**
     * fastjson fills this from either the id or the responseId key; the empty default keeps getId
     * non-null when neither key is present.
     */
    @JSONField(name = "id", alternateNames = {"responseId"})
    String id ="";
    String type;
    String content_index;
    /**
     * These text fields start as empty strings rather than null, so they can be compared or
     * appended to without a null check unless a setter or the payload stores null.
     */
    String thinkContent ="";
    String thinkWebContent = "";
    /**
     * Same dual-key mapping as id: delta or responseTxt.
     */
    @JSONField(name = "delta",alternateNames = {"responseTxt"})
    String delta = "";
    String addDelta = "";
    String item_id;
    String output_index;
    int sequence_number;
    Response response;
    Item item;

    int summary_index;
    List<Content> part;

    /**
     * Default message kept whenever nothing overrides it.
     */
    String msg = "回答完成";
    List<TagPic> imgList;
    String error;
    String text ="";
    long addTime;
    String question = "";
    /**
     * Initialized so a fresh object has a non-null list; Java deserialization restores whatever
     * list was written.
     */
    List<String> deltaList = new ArrayList<>();
    /**
     * Java serialization skips this field; SpannableStringBuilder is not Serializable, so without
     * transient writing an AIBean holding a span would throw NotSerializableException.
     */
    transient SpannableStringBuilder deltaSpan;
    String prevResponseId;
    String status;
    String name = "";
    String senduid;
    int deepCheck;
    int netCheck;

    String chatId;

    /**
     * Nested list of the same type, so each element is serialized with its parent.
     */
    ArrayList<AIBean> list;

    String title = "";
    long lastTime;

    /**
     * Response payload; every field except store and output is kept as a String, including
     * created_at, usage and max_output_tokens.
     */
    public static class Response implements Serializable {
        String created_at;
        String id;
        String max_output_tokens;
        String model;
        String object;
        List<Item> output;
        String thinking;
        String service_tier;
        String status;
        String usage;
        String caching;
        boolean store;
        String expire_at;
        String error;
        String msg;

        /**
         * Leaves out error and msg, which have getters and setters but do not appear in the log
         * text.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "created_at='" + created_at + '\'' +
                    ", id='" + id + '\'' +
                    ", max_output_tokens='" + max_output_tokens + '\'' +
                    ", model='" + model + '\'' +
                    ", object='" + object + '\'' +
                    ", output=" + output +
                    ", thinking='" + thinking + '\'' +
                    ", service_tier='" + service_tier + '\'' +
                    ", status='" + status + '\'' +
                    ", usage='" + usage + '\'' +
                    ", caching='" + caching + '\'' +
                    ", store=" + store +
                    ", expire_at='" + expire_at + '\'' +
                    '}';
        }

        public String getCaching() {
            return caching;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getError() {
            return error;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public String getId() {
            return id;
        }

        public String getMax_output_tokens() {
            return max_output_tokens;
        }

        public String getModel() {
            return model;
        }

        public String getMsg() {
            return msg;
        }

        public String getObject() {
            return object;
        }

        public List<Item> getOutput() {
            return output;
        }

        public String getService_tier() {
            return service_tier;
        }

        public String getStatus() {
            return status;
        }

        public String getThinking() {
            return thinking;
        }

        public String getUsage() {
            return usage;
        }

        public boolean isStore() {
            return store;
        }

        public void setCaching(String caching) {
            this.caching = caching;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setExpire_at(String expire_at) {
            this.expire_at = expire_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMax_output_tokens(String max_output_tokens) {
            this.max_output_tokens = max_output_tokens;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public void setOutput(List<Item> output) {
            this.output = output;
        }

        public void setService_tier(String service_tier) {
            this.service_tier = service_tier;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStore(boolean store) {
            this.store = store;
        }

        public void setThinking(String thinking) {
            this.thinking = thinking;
        }

        public void setUsage(String usage) {
            this.usage = usage;
        }
    }

    /**
     * One output entry of a response; content, action and summary all use Content, so their
     * entries share the type, text and query shape.
     */
    public static class Item implements Serializable {
        String id;
        String type;
        String status;
        String role;
        List<Content> content;
        List<Content> action;
        List<Content> summary;

        /**
         * Prints summary before action, unlike the field order.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", status='" + status + '\'' +
                    ", role='" + role + '\'' +
                    ", content=" + content +
                    ", summary=" + summary +
                    ", action=" + action +
                    '}';
        }

        public List<Content> getAction() {
            return action;
        }

        public List<Content> getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getRole() {
            return role;
        }

        public String getStatus() {
            return status;
        }

        public List<Content> getSummary() {
            return summary;
        }

        public String getType() {
            return type;
        }

        public void setAction(List<Content> action) {
            this.action = action;
        }

        public void setContent(List<Content> content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSummary(List<Content> summary) {
            this.summary = summary;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Smallest unit: a type tag with text and query, any of which may be null since none has a
     * default.
     */
    public static class Content implements Serializable {
        String type;
        String text;
        String query;

        @Override
        public String toString() {
            return "Content{" +
                    "type='" + type + '\'' +
                    ", text='" + text + '\'' +
                    ", query='" + query + '\'' +
                    '}';
        }

        public String getQuery() {
            return query;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
