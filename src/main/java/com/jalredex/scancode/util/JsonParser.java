/*
 * Builds a BookInfo from a JSON book record by copying the title, large image, authors,
 * translators, publisher, price and author intro. If any required key is missing or has the wrong
 * type, the whole result is null rather than partly filled.
 */
package com.jalredex.scancode.util;

import com.jalredex.scancode.BookInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    private static Map<String, Integer> mIconMap;
    
    
    public static BookInfo Bookinfo(String result) {
    	System.out.println("--"+result);
    	System.out.println("------------------------");
    	BookInfo B=new BookInfo();
		try {
			JSONObject jsonObject = new JSONObject(result);
			//title
			B.setTitle(jsonObject.getString("title"));
			
			//images
			B.setImages(jsonObject.getJSONObject("images").getString("large"));
			
			//Author
			JSONArray js=jsonObject.getJSONArray("author");
			String author="";
			// Each name gets a trailing space, so ["A","B"] becomes "A B " and an empty array
			// gives "".
			for(int i =0;i<js.length();i++){
				String s=js.getString(i)+" ";
				author+=s;
			}
			B.setAuthor(author);
			
			//translator
			JSONArray js2=jsonObject.getJSONArray("translator");
			String translator="";
			for(int i=0;i<js2.length();i++){
				String s=js2.getString(i)+" ";
				translator+=s;
			}
			B.setTranslator(translator);
			
			//publisher
			B.setPublisher(jsonObject.getString("publisher"));
			
			//price
			B.setPrice(jsonObject.getString("price"));
			
			//intro
			B.setAuthor_intro(jsonObject.getString("author_intro"));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			// Fields already set on B are thrown away, so callers get null for any parse failure.
			B=null;
		}
		return B;

	}

}
