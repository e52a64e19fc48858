/*
 * Checks MyCardMessageService's local store through a Robolectric application: every finder gives
 * null, not an empty list, when nothing matches, and each finder and markAsRead is keyed by the
 * student number as well as the row. Rows come from MyCardMessageTest.stored, whose flag, as these
 * checks show, is "f" followed by the message id.
 */
package brameza.schoolcard.service;

import static brameza.schoolcard.activity.MyCardMessageTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brameza.core.db.DomainRegistry;
import brameza.core.domain.MyCardMessageInfo;

@RunWith(RobolectricTestRunner.class)
public class MyCardMessageServiceTest {

	/**
	 * Message ids of the rows, joined with single spaces.
	 */
	private static String ids(List rows) {
		StringBuilder ids = new StringBuilder();
		for (Object row : rows) {
			ids.append(((MyCardMessageInfo) row).getMessageID()).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void unreadUndeletedAndFlagQueriesKeepToTheStudent() {
		DomainRegistry.register("MyCardMessageInfo", "brameza.core.domain.MyCardMessageInfo");
		MyCardMessageService store = new MyCardMessageService(RuntimeEnvironment.getApplication());
		assertNull(store.findUnread("2023001"));
		assertNull(store.findUndeleted("2023001"));
		assertNull(store.findFlagByType("CardInfo", "2023001"));

		MyCardMessageInfo unread = stored("2023001", "401", "CardInfo", "消费提醒", "");
		unread.setIsRead("false");
		store.insert(unread);
		MyCardMessageInfo deleted = stored("2023001", "402", "FixCard", "拾卡信息", "");
		deleted.setIsDelete("true");
		store.insert(deleted);
		MyCardMessageInfo other = stored("2023002", "403", "CardInfo", "充值到账", "");
		other.setIsRead("false");
		store.insert(other);

		assertEquals("401", ids(store.findUnread("2023001")));
		// Row 402 is marked deleted, so only 401 is left.
		assertEquals("401", ids(store.findUndeleted("2023001")));
		assertEquals("f402", store.findFlagByType("FixCard", "2023001"));
		assertEquals("f403", store.findFlagByType("CardInfo", "2023002"));
		assertNull(store.findFlagByType("FixCard", "2023002"));

		// Message 403 belongs to 2023002, so marking it for 2023001 leaves it unread.
		store.markAsRead("2023001", "403");
		assertEquals("403", ids(store.findUnread("2023002")));
		store.markAsRead("2023001", "401");
		assertNull(store.findUnread("2023001"));
		// Reading a row does not delete it.
		assertEquals("401", ids(store.findUndeleted("2023001")));
	}
}
