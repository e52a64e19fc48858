/*
 * Declares notice and message operations that all return a String; most are keyed by a content id,
 * an sno or a sender id, and the two list calls also take a page index and a page size.
 */
package brameza.core.api;

public interface NoticeService {

    String getCopyrightContact();

    String getContent(String contentId);

    String setIsReaded(String contentId, String sno);

    String setIsReadOrDelRec(String sno, String contentId, int type);

    String getMyMessage(String sno, int bigContentId);

    String getSendList(String senderId, int pageIndex, int pageSize);

    String getMesList(String sno, int pageIndex, int pageSize, int type);

    String getUnReadCount(String sno);

    String delReceive(String contentId, String sno);

    String getRecByContent(String contentId);

    String setMsgIsPushed(String sno, String pushedIds);

    String getMySnoMessage(String sno);

}
