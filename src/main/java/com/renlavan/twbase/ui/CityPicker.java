/*
 * Builds a three-column province, city and district picker from the cities.xml asset. The
 * constructors parse the whole asset into flat lists, and each entry records its parent's name.
 * onFinishInflate then fills three TWLoopView wheels from those lists, starting from the first
 * province and its first city. Turning a wheel reloads the columns to its right by filtering the
 * lists on the chosen name. Only the city and district wheels then call the OnSelectingListener.
 * The getters rebuild the chosen names from the wheels' selected indexes, so they need
 * onFinishInflate to have run first.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renlavan.twbase.utils.FileUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.Cityinfo;
import com.renlavan.twbase.utils.CitycodeUtil;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.weigan.loopview.OnItemSelectedListener;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 城市选择器
 */
public class CityPicker extends LinearLayout {
	
	private static final String TAG = CityPicker.class.getSimpleName();
	
	private static final int REFRESH_VIEW = 0x001;

	private TWLoopView loopview_province;
	private TWLoopView loopview_city;
	private TWLoopView loopview_couny;
	
	private Context context;
	private String province_string, city_string, country_string, city_code_string;
	private OnSelectingListener onSelectingListener;
	private int tempProvinceIndex = -1, temCityIndex = -1, tempCounyIndex = -1;
	
	private List<Cityinfo> province_list = new ArrayList<Cityinfo>();
	private HashMap<String, List<Cityinfo>> city_map = new HashMap<String, List<Cityinfo>>();
	private HashMap<String, List<Cityinfo>> couny_map =new HashMap<String, List<Cityinfo>>();
	
	private CitycodeUtil citycodeUtil;

	public CityPicker(Context context) {
		super(context);
		this.context = context;
		getaddressinfo();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getaddressinfo();
	}

	/**
	 * Filled once by getaddressinfo and read by every getter. cities and contrys hold Cityinfo
	 * entries whose parent is a province name or a city name.
	 */
	ArrayList<String> provinces;
	ArrayList<Cityinfo> cities;
	ArrayList<Cityinfo> contrys;
	/**
	 * Parses cities.xml in document order. Each province tag adds a name, each key tag adds a city
	 * whose parent is the last province seen, and each string tag adds a district whose parent is
	 * the last key seen. The pairing therefore rests on tag order in the asset, not on nesting. On
	 * a parse or read error the stack trace is printed, and the lists keep whatever was read
	 * before the error.
	 */
	private void getaddressinfo()
	{
		provinces = new ArrayList<String>();
		cities = new ArrayList<Cityinfo>();
		contrys = new ArrayList<Cityinfo>();

		String areaString =FileUtils.readAssets(context, "cities.xml");
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlParser = factory.newPullParser();
			xmlParser.setInput(new StringReader(areaString));
			int eventType = xmlParser.getEventType();
			// These hold the most recent province and city names, so later child tags can be
			// linked to them. They stay empty until the first such tag appears.
			String provinceNnme = "";
			String cityName = "";
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:

					String name = xmlParser.getName(); // 获取标签的名字
					if ("province".equals(name)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, so the next call to next moves past the whole element.
						provinceNnme = xmlParser.nextText(); // 获取标签内容

						provinces.add(provinceNnme);
					} else if ("key".equals(name)) {
						cityName = xmlParser.nextText(); // 获取标签内容
						Cityinfo cityinfo = new Cityinfo();
						cityinfo.setParent(provinceNnme);
						cityinfo.setCity_name(cityName);
						cities.add(cityinfo);
					} else if ("string".equals(name)) {
						Cityinfo cityinfo = new Cityinfo();
						cityinfo.setParent(cityName);
						cityinfo.setCity_name(xmlParser.nextText()); // 获取标签内容
						contrys.add(cityinfo);
					}
					break;
				case XmlPullParser.END_TAG:

					break;

				default:
					break;
				}

				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException | IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scans every city in file order and keeps those whose parent equals the given province name.
	 * The result is empty when nothing matches. For example, a province followed by three key tags
	 * yields those three names.
	 */
	private ArrayList<String> getCity(String province)
	{
		ArrayList<String> arrayList = new ArrayList<String>();
		for(Cityinfo cityinfo : cities)
		{
			if(cityinfo.getParent().equals(province))
			{
				arrayList.add(cityinfo.getCity_name());
			}
		}
		return arrayList;
	}

	/**
	 * Applies the same filter to districts by city name.
	 */
	private ArrayList<String> getCountry(String city)
	{
		ArrayList<String> arrayList = new ArrayList<String>();
		for(Cityinfo cityinfo : contrys)
		{
			if(cityinfo.getParent().equals(city))
			{
				arrayList.add(cityinfo.getCity_name());
			}
		}
		// A city without districts gets one empty entry, so the district wheel always has an item
		// and index 0 stays valid.
		if(arrayList.size() == 0) {
            arrayList.add("");
        }
		return arrayList;
	}


	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The wheels are created and wired here rather than in the constructor, so every getter
		// depends on this method having run.
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		citycodeUtil = CitycodeUtil.getSingleton();
		loopview_province = (TWLoopView) findViewById(R.id.loopview_province);
		loopview_city = (TWLoopView) findViewById(R.id.loopview_city);
		loopview_couny = (TWLoopView) findViewById(R.id.loopview_couny);

		loopview_province.setNotLoop();
		loopview_province.setTextSize(20);
		loopview_province.setItemsVisibleCount(5);
		loopview_city.setNotLoop();
		loopview_city.setTextSize(20);
		loopview_city.setItemsVisibleCount(5);
		loopview_couny.setNotLoop();
		loopview_couny.setTextSize(20);
		loopview_couny.setItemsVisibleCount(5);

		loopview_province.setCityItems(provinces);
		// The starting columns need at least one province, and that province needs at least one
		// city; otherwise get(0) throws.
		loopview_city.setCityItems(getCity(provinces.get(0)));
		loopview_couny.setCityItems(getCountry(getCity(provinces.get(0)).get(0)));

		//设置监听器
		loopview_province.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(final int index) {
				// Observable.empty() emits only completion, and observeOn delivers it on the main
				// thread. onCompleted therefore runs the refresh as a later main-thread task, not
				// inside the wheel's own callback.
				Observable.empty()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Object>() {
							@Override
							public void onCompleted() {
								loopview_city.setCityItems(getCity(provinces.get(index)));
								loopview_city.setCurrentPosition(1);
								// With more than one city, the district list follows the city
								// wheel's selected item; with a single city it uses that city at
								// index 0.
								if(loopview_city.getCityItems().size() > 1) {
									loopview_couny.setCityItems(getCountry(loopview_city.getCityItems().get(loopview_city.getSelectedItem())));
								} else {
									loopview_couny.setCityItems(getCountry(loopview_city.getCityItems().get(0)));
								}
								loopview_couny.setCurrentPosition(1);
							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onNext(Object o) {

							}
						});
			}
		});
		loopview_city.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Observable.empty()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Object>() {
							@Override
							public void onCompleted() {
								// Reloads the districts for the city now selected, then reports
								// the change.
								loopview_couny.setCityItems(getCountry(loopview_city.getCityItems().get(loopview_city.getSelectedItem())));
								loopview_couny.setCurrentPosition(1);
								if(onSelectingListener != null)
									onSelectingListener.selected();
							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onNext(Object o) {

							}
						});
			}
		});
		loopview_couny.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Observable.empty()
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<Object>() {
							@Override
							public void onCompleted() {
								if(onSelectingListener != null)
									onSelectingListener.selected();
							}

							@Override
							public void onError(Throwable e) {

							}

							@Override
							public void onNext(Object o) {

							}
						});
			}
		});
	}


	/**
	 * 滚动选择器选择结束的listener
	 */
	public interface OnSelectingListener {
		/**
		 * Called on the main thread after the city or district wheel reports a selection.
		 */
		public void selected();
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * Re-derives the name by filtering the cities of the selected province and indexing that list
	 * with the city wheel's selection.
	 */
	public String getCityString() {
		String province = provinces.get(loopview_province.getSelectedItem());
		return getCity(province).get(loopview_city.getSelectedItem());
	}

	public String getCountryString()
	{
		String province = provinces.get(loopview_province.getSelectedItem());
		String city = getCity(province).get(loopview_city.getSelectedItem());
		// If the city has no districts, this returns the empty placeholder added by getCountry.
		return getCountry(city).get(loopview_couny.getSelectedItem());
	}

	public String getLocation() {
		// Joins the three names with no separator. The city and district names pass through
		// StringUtils.dealCityName first.
		return getProvinceString() + StringUtils.dealCityName(getCityString()) + StringUtils.dealCityName(getCountryString());
	}

	public String getProvinceString() {
		// Also caches the name in province_string.
		province_string = provinces.get(loopview_province.getSelectedItem());
		return province_string;
	}

	/**
	 * Logs the requested location, then returns early when StringUtils.isEmpty reports it empty.
	 */
	public void setSelectedLocation(String location) {
		LogUtils.i(TAG, "setSelectedLocation()." + location);
		if(StringUtils.isEmpty(location))
			return;
	}
}
