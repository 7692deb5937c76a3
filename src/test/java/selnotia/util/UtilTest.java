/*
 * Checks utility rules with fixed inputs: distance measuring and formatting, phone number checks,
 * SQL quote escaping, date formatting and parsing, BackgroundTask ordering, list sizing and MD5.
 * The Robolectric runner supplies the Android classes the list and adapter test needs.
 */
package selnotia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static selnotia.keshang.AppTest.waitUntil;

import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 31: the rules of the utilities the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void distancesAreMeasuredAndFormatted() {
		// 0.01 degrees of longitude at latitude 39.90 is roughly 854 metres, so the result must
		// fall between 840 and 860.
		int metres = (int) GeoDistance.distanceMeters(116.40, 39.90, 116.41, 39.90);
		assertTrue(metres > 840 && metres < 860);
		assertEquals("<100m", StringUtil.formatDistance(99));
		// 851 metres shows as 900m; 1460 gives 1.5km with one decimal, and 25400 gives 25km with
		// none.
		assertEquals("900m", StringUtil.formatDistance(851));
		assertEquals("1.5km", StringUtil.formatDistance(1460));
		assertEquals("25km", StringUtil.formatDistance(25400));
	}

	@Test
	public void phoneNumbersAndSqlQuotes() {
		// Eleven digits pass; a letter or too few digits fail.
		assertTrue(PhoneValidator.isPhoneNumber("13800138000"));
		assertFalse(PhoneValidator.isPhoneNumber("1380013800a"));
		assertFalse(PhoneValidator.isPhoneNumber("12345"));
		// A single quote is doubled for SQL.
		assertEquals("it''s", StringUtil.escapeSql("it's"));
	}

	@Test
	public void timesAreFormattedWithPadding() {
		Calendar c = Calendar.getInstance();
		// Seconds are left as they were, which does not matter since the format stops at minutes.
		c.set(2026, Calendar.MARCH, 5, 7, 4);
		// Month, day, hour and minute are padded to two digits.
		assertEquals("2026-03-05 07:04", DateUtil.formatDateTime(c));
		// Parsing the same text and formatting it again gives the same value.
		assertEquals(DateUtil.formatDateTime(c), DateUtil.formatDateTimeSafe(DateUtil.parseDateTime("2026-03-05 07:04")));
		assertEquals("刚刚", DateUtil.timeAgo(System.currentTimeMillis()));
		// Five minutes plus one second ago keeps the value off the minute boundary.
		assertEquals("5分钟前", DateUtil.timeAgo(System.currentTimeMillis() - 5 * 60000 - 1000));
		Calendar now = Calendar.getInstance(), yearAgo = Calendar.getInstance();
		yearAgo.add(Calendar.YEAR, -1);
		// A time today shows only the clock time; one a year back shows the full date and time.
		assertEquals(DateUtil.formatTime(now.getTime()), DateUtil.formatChatTime(now.getTimeInMillis()));
		assertEquals(DateUtil.formatDateTime(yearAgo), DateUtil.formatChatTime(yearAgo.getTimeInMillis()));
	}

	@Test
	public void backgroundTaskRunsWithNoArgumentsThenFinishes() throws Exception {
		final boolean[] ran = new boolean[2];
		// The second action copies ran[0], so ran[1] turns true only if the first action ran
		// before it.
		new BackgroundTask(() -> ran[0] = true, () -> ran[1] = ran[0]).execute();
		waitUntil(() -> ran[1]);
	}

	@Test
	public void emptyListIsSizedToNothing() {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		list.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		list.setDividerHeight(2);
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1));
		ListViewUtil.setListViewHeightBasedOnChildren(list, 50);
		// An empty adapter gives height 0, whatever the 100 set before and the divider height.
		assertEquals(0, list.getLayoutParams().height);
	}

	@Test
	public void md5IsHex() {
		// The digest is 32 lowercase hex digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
	}
}
