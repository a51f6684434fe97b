/*
 * Reads a province list from UTF-8 XML with a pull parser, in one pass over the events. A Province
 * is created at each province start tag and appended at its matching end tag, so provinces come
 * out in document order.
 */
package cn.landania.app.ui.utils;

import android.util.Xml;

import cn.landania.app.model.City;
import cn.landania.app.model.Province;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class ProvinceXmlParser {
	
	public static ArrayList<Province> parseProvinces(InputStream is) throws Exception{
		
		ArrayList<Province> provinces = null;
		Province province = null;
		City city = null;
		
		XmlPullParser pullParser = Xml.newPullParser();
		
		pullParser.setInput(is, "UTF-8");  
		
		int event = pullParser.getEventType();
		
		while(event != XmlPullParser.END_DOCUMENT){
			
			switch(event){
			case XmlPullParser.START_DOCUMENT:
				provinces = new ArrayList<Province>();
				break;
			case XmlPullParser.START_TAG:
				if("province".equals(pullParser.getName())){
					province = new Province();
					// Takes the attribute at index 1, the second one on the tag, so the name must
					// be written second.
					province.setName(pullParser.getAttributeValue(1));
				}
				if("city".equals(pullParser.getName())){
					city = new City();
					city.setName(pullParser.getAttributeValue(1));
				}
				break;
			case XmlPullParser.END_TAG:
				if("province".equals(pullParser.getName())){
					provinces.add(province);
				}
				if("city".equals(pullParser.getName())){
				}
				break;
			}
			
			event = pullParser.next();
		}
		
		return provinces;
	}

}
