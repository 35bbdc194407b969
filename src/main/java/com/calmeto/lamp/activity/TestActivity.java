/*
 * Debug screen that builds sample line-chart data when the logo is tapped and writes every key and
 * value to the error log. startTest passes a time list and a value list to getChartListData, which
 * pads sparse data through appendTotalOrYearDataForFull. The result is wrapped in a MoreLineBean
 * with a colour from lineColors and printed by LogList. getTimeForChart and
 * appendTotalOrYearDataForFull are static and keep no state.
 */
package com.calmeto.lamp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.lamp.R;
import com.calmeto.lamp.base.bean.Kv;
import com.calmeto.lamp.base.chart.MoreLineBean;
import com.calmeto.lamp.base.utils.DateUtils;
import com.calmeto.lamp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestActivity extends AppCompatActivity {
	public static final String TAG = "TestActivity";
	private List<MoreLineBean> bottomOtherMoreList = new ArrayList<>();
	private List<MoreLineBean> topOtherMoreList = new ArrayList<>();
	private DATE_TYPE dateType;
	String[] lineColors;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Line colours are read once here; createChartData indexes them by chart position, so a
		// position must be below the array's length.
		lineColors = getResources().getStringArray(R.array.report_line_color);
		findViewById(R.id.about_app_logo).setOnClickListener(view -> {
			startTest();
		});
	}
	
	private void startTest() {
		dateType = DATE_TYPE.YEAR;
		List<String> timeList = new ArrayList<>();
		timeList.add("2020-4");
		List<Double> bottomOtherList = new ArrayList<>();
		bottomOtherList.add(0.0);
		List<Double> topOtherList = new ArrayList<>();
		bottomOtherList.add(0.038);
		ArrayList<MoreLineBean> topList = new ArrayList<>();
		ArrayList<MoreLineBean> bottomList = new ArrayList<>();
		// Builds one chart line per loop index, using the index as both the line position and the
		// colour index.
		for (int i = 0; i < 1; i++) {
			Log.e(TAG, "startTest: 获取图表数据集合：index:" + i);
			bottomList.add(createChartData(i, getChartListData(dateType, timeList, bottomOtherList)));
		}
		LogList(topList, "topList:index:");
		Log.e(TAG, "------------------------分隔线-------------------------");
		LogList(bottomList, "bottomList:index:");
	}
	
	/**
	 * Logs one line per Kv, tagged with the line index; an empty list logs nothing.
	 */
	private void LogList(List<MoreLineBean> list, String tag) {
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				List<Kv> kv = list.get(i).kv;
				for (int j = 0; j < kv.size(); j++) {
					Log.e(TAG, tag + i + " , key:" + kv.get(j).key + ", value:" + kv.get(j).val);
				}
			}
		}
	}
	
	private MoreLineBean createChartData(int position, List<Kv> kv) {
		MoreLineBean p = new MoreLineBean();
		p.position = position;
		p.kv = kv;
		p.color = lineColors != null ? lineColors[position] : null;
		return p;
	}
	
	/**
	 * 根据日期类型、时间集合和数值集合获取图表数据
	 * @param timeList “ 小时、日、月、年、总数 ” 时间集合数据
	 * @return 需要给图标的完整数据
	 */
	private List<Kv> getChartListData(DATE_TYPE type, List<String> timeList, List<Double> list) {
		List<String> ycList = new ArrayList<>(timeList);
		List<Double> ycValueList = new ArrayList<>(list);
		List<Kv> temp = new ArrayList<>();
		// With no time keys, returns one zero entry per year or month from DateUtils and ignores
		// the values; every type other than MONTH uses the year list.
		if (ycList.size() <= 0) {
			List<String> originDateTimeList;
			if (type == DATE_TYPE.YEAR) {
				originDateTimeList = DateUtils.getYearList();
			} else if (type == DATE_TYPE.MONTH) {
				originDateTimeList = DateUtils.getMonthList();
			} else {
				originDateTimeList = DateUtils.getYearList();
			}
			for (String item : originDateTimeList) {
				Kv kv = new Kv();
				kv.key = item;
				kv.val = "0.0";
				temp.add(kv);
			}
			return temp;
		}
		
		// When keys are present, TOTAL and YEAR are padded, and any other type returns null.
		if (type == DATE_TYPE.TOTAL) {
			return appendTotalOrYearDataForFull(ycList, ycValueList, true);
		} else if (type == DATE_TYPE.YEAR) {
			return appendTotalOrYearDataForFull(ycList, ycValueList, false);
		}
		return null;
	}
	
	/**
	 * 根据key转换成对应的整数
	 * @param ycList 需要进行转换的原始数据
	 * @param index  如：2020-05-30，index为0获取的则是2020的整数值，为1获取的则是05的整数值，为2获取的则是30的整数值,index如果传入-1，则不需要对数据进行拆分
	 */
	public static List<Integer> getTimeForChart(List<String> ycList, int index) {
		List<Integer> temp = new ArrayList<>();
		int size = ycList.size();
		for (int i = 0; i < size; i++) {
			String str = ycList.get(i);
			if (index != -1) {
				// An index past the number of dash-separated parts throws
				// ArrayIndexOutOfBoundsException, and a non-numeric part throws
				// NumberFormatException.
				str = str.split("-")[index];
			}
			temp.add(Integer.valueOf(str));
		}
		return temp;
	}
	
	/**
	 * 对不完整或者为空的数据进行补全并且按照顺序返回
	 *
	 * @param keyList 需要给图标的原始日期值
	 */
	public static List<Kv> appendTotalOrYearDataForFull(List<String> keyList, List<Double> list, boolean isTotal) {
		List<Kv> temp = new ArrayList<>();
		List<String> dateTimeList = new ArrayList<>();
		List<Double> dataList = new ArrayList<>();
		List<Double> tmpList = new ArrayList<>();
		List<String> tmpKeyList = new ArrayList<>();
		try {
			//判断传入的原始键值数据是否大于等于该显示限制
			int limit = isTotal ? 12 : 5;
			if (keyList.size() >= limit) {
				dateTimeList.addAll(keyList);
				dataList.addAll(list);
			} else {
				if (isTotal) {
					//显示全部的处理，如查询2045年，开始年是从2045-5=2040，一直到2045年，但是需要减去最后一位
					int startId = Integer.parseInt(keyList.get(0)) - 5;
					int endId = Integer.parseInt(keyList.get(0));
					for (int i = startId; i <= endId; i++) {
						tmpKeyList.add(String.valueOf(i));
						tmpList.add(0.0);
					}
					//将原始数据插入到最后一位之前
					tmpKeyList.addAll(tmpKeyList.size() - 1, keyList);
					// Values are inserted at the same offset as keys, so each list must be as long
					// as its keys for keys and values to stay paired.
					tmpList.addAll(tmpList.size() - 1, list);
					//抽取倒数第6个到倒数第2个数据
					dateTimeList.addAll(tmpKeyList.subList(tmpKeyList.size() - 6, tmpKeyList.size() - 1));
					dataList.addAll(tmpList.subList(tmpList.size() - 6, tmpList.size() - 1));
				} else {
					//从起始值递减到1补全数据
					int startId = Integer.parseInt(keyList.get(0).split("-")[0]);
					for (int i = startId; i > 0; i--) {
						tmpKeyList.add(String.valueOf(i));
						tmpList.add(0.0);
					}
					//这里需要反转集合的值
					Collections.reverse(tmpKeyList);
					Collections.reverse(tmpList);
					//将原始数据插入到最后一位之前
					tmpKeyList.addAll(tmpKeyList.size() - 1, keyList);
					tmpList.addAll(tmpList.size() - 1, list);
					dateTimeList.addAll(tmpKeyList.subList(tmpKeyList.size() - 11, tmpKeyList.size() - 1));
					dataList.addAll(tmpList.subList(tmpList.size() - 11, tmpList.size() - 1));
				}
			}
			
			// If dataList is shorter than dateTimeList, the loop throws partway and the catch
			// returns the entries built so far.
			int size = dateTimeList.size();
			for (int i = 0; i < size; i++) {
				Kv kv = new Kv();
				kv.key = dateTimeList.get(i);
				// Only an exact zero is written as the zero string.
				if (dataList.get(i).doubleValue() == 0) {
					kv.val = Utils.decimalDeal("0.0", 2);
				}else{
					kv.val = Utils.decimalDeal(String.valueOf(dataList.get(i)), 2);
				}
				temp.add(kv);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	
	
	/**
	 * Granularity of the chart's time axis; startTest uses only YEAR.
	 */
	private enum DATE_TYPE {
		YEAR, MONTH, TOTAL
	}
}
