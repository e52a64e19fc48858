/*
 * Tests the card-message screen against rows written straight into the local store. Three rows are
 * inserted, two for the signed-in student `SNO` and one for another student, so the test can show
 * that listing and deletion apply only to one student. The options menu is built on a RoboMenu,
 * its 主页 and 删除 items are selected by title, and deletion is confirmed through the dialog before
 * the adapter and the store are checked.
 */
package brameza.schoolcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import brameza.core.domain.MyCardMessageInfo;
import brameza.schoolcard.service.MyCardMessageService;

/** 卡消息: the card messages that the push stored for the signed-in student. */
public class MyCardMessageTest extends AppTestBase {

	/** A row as CardMessageHandler stores a pushed card message. */
	public static MyCardMessageInfo stored(String sno, String id, String type, String title, String text) {
		// Derives the flag from the id, so "401" gives "f401", uses the title as the name as well,
		// and marks the row as read and not deleted.
		MyCardMessageInfo row = new MyCardMessageInfo();
		row.setMessageID(id);
		row.setUserID(sno);
		row.setType(type);
		row.setFlag("f" + id);
		row.setTitle(title);
		row.setName(title);
		row.setContext(text);
		row.setIsRead("true");
		row.setIsDelete("false");
		// one time for every row, so that a list ordered by time keeps the order they were stored in
		row.setCreateTime("Dec 1, 2026, 8:00:00 AM");
		return row;
	}

	@Test
	public void cardMessagesOfTheStudentDeletedFromTheMenu() {
		MyCardMessageService store = new MyCardMessageService(context());
		store.insert(stored(SNO, "401", "CardInfo", "消费提醒", "一食堂消费12.50元"));
		store.insert(stored(SNO, "402", "FixCard", "拾卡信息", "你的校园卡已被拾到"));
		store.insert(stored("2023002", "403", "CardInfo", "充值到账", "银行转账100.00元已到账"));

		MyCardMessageActivity cards = openSignedIn("MyCardNews", MyCardMessageActivity.class);
		String shown = texts(cards.getWindow().getDecorView());
		// Only the two `SNO` rows may appear, in insert order; each `[^|]+` stands for the
		// displayed time text, which the pattern does not fix.
		assertTrue(shown, shown.matches("卡消息\\|消费提醒\\|卡消息\\|[^|]+\\|一食堂消费12.50元\\|拾卡信息\\|拾卡信息\\|[^|]+\\|你的校园卡已被拾到\\|"));

		RoboMenu menu = new RoboMenu(cards);
		cards.onCreateOptionsMenu(menu);
		// The dialog shown before 主页 is kept so the test can prove that 主页 opens MainActivity
		// without raising a dialog.
		Dialog shownBefore = ShadowAlertDialog.getLatestDialog();
		cards.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findMenuItem("主页"));
		assertEquals(MainActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
		assertSame(shownBefore, ShadowAlertDialog.getLatestDialog());
		cards.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findMenuItem("删除"));
		AlertDialog confirm = latestDialog();
		assertEquals("确认删除？", dialogMessage());
		assertNull(shadowOf(cards).getNextStartedActivity());
		// The neutral button is the one that confirms the delete.
		confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitUntil("the empty view", () -> cards.findViewById(R.id.null_view).getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.showedToast("删除完毕"));
		assertEquals(0, cards.adapter.getCount());
		// An empty result comes back as null rather than an empty list, while the other student's
		// row stays.
		assertNull(store.findUndeleted(SNO));
		assertEquals(1, store.findUndeleted("2023002").size());
	}
}
