/*
 * Keeps card messages per user in the MyCardMessageInfo table and answers lookups by message id,
 * type, read state and delete state. Each lookup builds a WHERE clause from quoted, escaped values
 * and orders by CreateTime descending. Each list lookup turns an empty result or any exception
 * into null. markAsRead reuses the message-id lookup and writes each match back with isRead set to
 * "true".
 */
package brameza.schoolcard.service;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import brameza.core.domain.MyCardMessageInfo;

/**
 * myCard消息服务
 */
public final class MyCardMessageService extends DataGateway {
	@SuppressWarnings("unused")
	private final Context context;
	private final String tableName = "MyCardMessageInfo";

	public MyCardMessageService(Context context) {
		super("MyCardMessageInfo", context);
		this.context = context;
		System.out.println(context.getPackageName());
		createTableIfMissing("CREATE TABLE MyCardMessageInfo (ID integer primary key AUTOINCREMENT,Name text,Flag text,Title text,Context text,Type text,CreateTime text,isRead text,isDelete text,UserID text,MessageID text)");
	}

	// 转义单引号，避免拼接的 SQL 条件被篡改
	private static String escape(String value) {
		// Doubling each single quote keeps a value inside its quoted literal, so it's becomes
		// it''s. A null passes through and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns null, not an empty list, when no row has both this MessageID and this user, so
	 * callers must check for null.
	 */
	private List findByMessageId(String unique, String MessageID) {
		List mycard = null;
		try {
			mycard = query("MessageID='" + escape(MessageID) + "' and UserID='" + escape(unique) + "'", "CreateTime desc");
             if((mycard != null) && (mycard.size() > 0)){
				System.out.println("list-------------------------------->" + mycard.size());
             }else{
            	 mycard = null;
             }
		} catch (Exception exception) {
			exception.printStackTrace();
			mycard = null;
		}
		return mycard;
	}

	/**
	 * Only the newest matching row's flag counts, because rows come ordered by CreateTime desc; no
	 * match or an error gives null.
	 */
	public final String findFlagByType(String type, String unique) {
		String Falg = null;
		try {
			List mycard = query("Type='" + escape(type) + "' and UserID='" + escape(unique) + "'", "CreateTime desc");
			if (mycard != null && mycard.size() > 0) {
				Falg = ((MyCardMessageInfo) mycard.get(0)).getFlag();
			}else{
				Falg = null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return Falg;
	}

	/**
	 * Matches only rows whose isDelete text is exactly 'false', so rows with a NULL isDelete are
	 * not returned.
	 */
	public final List findUndeleted(String unique) {
		List mycard = null;
		try {
			mycard = query("isDelete='false' and UserID='" + escape(unique) + "'", "CreateTime desc");
			if((mycard != null) && (mycard.size() > 0)){
				System.out.println("list-------------------------------->" + mycard.size());
              }else{
            	  mycard = null;
              }
		} catch (Exception exception) {
			exception.printStackTrace();
			mycard = null;
		}
		return mycard;
	}

	/**
	 * Same shape as findUndeleted, filtering on the isRead text 'false' instead.
	 */
	public final List findUnread(String unique) {
		List mycard = null;
		try {
			mycard = query("isRead='false' and UserID='" + escape(unique) + "'", "CreateTime desc");
			if((mycard != null) && (mycard.size() > 0)){
				System.out.println("list-------------------------------->" + mycard.size());
               }else{
            	   mycard = null;
               }
		} catch (Exception exception) {
			exception.printStackTrace();
			mycard = null;
		}
		return mycard;
	}

	public final void markAsRead(String unique, String MessageID) {
		try {
			List mycard = findByMessageId(unique, MessageID);
			if ((mycard != null) && (mycard.size() > 0)) {
				MyCardMessageInfo mc;
				// update(mc) runs as the loop's step expression, so each row is saved right after
				// its isRead is set. An exception stops the loop and leaves later rows unchanged.
				for (Iterator iterator = mycard.iterator(); iterator.hasNext(); update(mc)) {
					mc = (MyCardMessageInfo) iterator.next();
					mc.setIsRead("true");
				}

			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
