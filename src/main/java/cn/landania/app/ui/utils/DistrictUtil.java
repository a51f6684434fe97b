/*
 * Reads a province XML stream with a pull parser and returns one Province per closing province
 * tag, in document order, each named from the second attribute of its tag.
 */
package cn.landania.app.ui.utils;

import android.util.Xml;

import cn.landania.app.model.City;
import cn.landania.app.model.Province;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class DistrictUtil {
	public static ArrayList<Province> getProvinces(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();	//由android.util.Xml创建一个XmlPullParser实例 
        parser.setInput(is, "UTF-8");				//设置输入流 并指明编码方式 

    	Province province = null;
        City city = null;

        ArrayList<Province> ps = null;

        // setInput leaves START_DOCUMENT as the first event, so ps is created before any province
        // is added.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                ps = new ArrayList<Province>();
                break;
            case XmlPullParser.START_TAG:
                if ("province".equals(parser.getName())) {
                	province = new Province();
                	// Index 1 is the second attribute, so every province and city tag needs at
                	// least two attributes.
                	province.setName(parser.getAttributeValue(1));
                }
                if ("city".equals(parser.getName())) {
                	city = new City();
                	city.setName(parser.getAttributeValue(1));
                }
                break;
            case XmlPullParser.END_TAG:
                if ("province".equals(parser.getName())) {
                	// Provinces are added on their closing tag, so each province element yields
                	// exactly one entry.
                	ps.add(province);
                }
                break;
            }
            eventType = parser.next();
        }

		return ps;
    }
}
