/*
 * Stand-in for the XhsEmoticonsKeyboard library (com.keyboard), not served by any registry here:
 * what an EmoticonsKeyBoardBar shows: its emoticon sets, made with the Builder.
 */
package com.keyboard.utils;

import com.keyboard.bean.EmoticonSetBean;

import java.util.ArrayList;

public class EmoticonsKeyboardBuilder {

    public final Builder builder;

    public EmoticonsKeyboardBuilder(Builder builder) {
        this.builder = builder;
    }

    public ArrayList<EmoticonSetBean> getEmoticonSetBeanList() {
        return builder.getEmoticonSetBeanList();
    }

    public static class Builder {

        private ArrayList<EmoticonSetBean> mEmoticonSetBeanList = new ArrayList<>();

        public Builder() {
        }

        public ArrayList<EmoticonSetBean> getEmoticonSetBeanList() {
            return mEmoticonSetBeanList;
        }

        public Builder setEmoticonSetBeanList(ArrayList<EmoticonSetBean> emoticonSetBeanList) {
            this.mEmoticonSetBeanList = emoticonSetBeanList == null ? new ArrayList<EmoticonSetBean>() : emoticonSetBeanList;
            return this;
        }

        public EmoticonsKeyboardBuilder build() {
            return new EmoticonsKeyboardBuilder(this);
        }
    }
}
