package com.talnovik.base.widget;

public class LoaderLayout {
}
