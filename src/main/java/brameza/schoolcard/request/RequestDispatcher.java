/*
 * Maps the action string of a RequestParams to one call on a card, notice or user-info service and
 * returns that service's string result as is. Each dispatch builds fresh service objects from the
 * stored server URL, then compares the action against a fixed chain of names. RequestThread parses
 * the returned string as JSON. Only the fields that the chosen action reads need to be set on the
 * params object.
 */
package brameza.schoolcard.request;

import brameza.core.api.UserInfoService;
import brameza.core.api.DataService;
import brameza.core.api.NoticeService;
import brameza.core.api2.CardService;
import brameza.core.api2.NoticeApi;
import brameza.core.api2.UserInfoApi;

/**
 * 业务请求调度器
 * 
 */
public final class RequestDispatcher {

	private final String serverUrl;
	/**
	 * These three are reassigned on every dispatch call, so they hold only the services from the
	 * latest call, and concurrent dispatches on one dispatcher share them.
	 */
	private DataService cardService;
	private NoticeService messageService;
	private UserInfoService feedbackService;

	/**
	 * The server URL is passed to every service that dispatch creates.
	 */
	public RequestDispatcher(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Returns null when the action matches none of the names; a null action throws
	 * NullPointerException at the first equals call.
	 */
	public final String dispatch(RequestParams param) {
		cardService = new CardService(serverUrl);
		messageService = new NoticeApi(serverUrl);
		feedbackService = new UserInfoApi(serverUrl);

		if (param.getAction().equals("getCardNotificationLM")) {
			return cardService.getCardType();

		} else if (param.getAction().equals("getCardNotificationList")) {
			return cardService.getCardNoticeList(param.getCode(), param.getPageIndex(), param.getPageSize());

		} else if (param.getAction().equals("getNfixCardList")) {
			return cardService.getNFixCardList(param.getPageIndex(), param.getPageSize());

		} else if (param.getAction().equals("getAllSubsidyTrjn")) {
			return cardService.getAllSubsidyTrjn(param.getSchoolId(),
					param.getPageIndex(), param.getPageSize());

		} else if (param.getAction().equals("getCommonInfomation")) {
			// messageId is the only argument here, and the first argument of
			// getCommonInfomationList below.
			return cardService.getChildType(param.getMessageId());

		} else if (param.getAction().equals("getCommonInfomationList")) {
			return cardService.getContents(param.getMessageId(),
					param.getType(), param.getPageIndex(), param.getPageSize());

		} else if (param.getAction().equals("getSendList")) {
			return messageService.getSendList(param.getSendType(),
					param.getPageIndex(), param.getPageSize());

		} else if (param.getAction().equals("getReceiveList")) {
			// The receive list reuses getSendList but passes the user id where the send list
			// passes the send type.
			return messageService.getSendList(param.getUserId(),
					param.getPageIndex(), param.getPageSize());

		} else if (param.getAction().equals("getContent")) {
			// readFlag is the single argument for getContent and getRecByContent, and the first
			// argument for setReaded and delReceive.
			return messageService.getContent(param.getReadFlag());

		} else if (param.getAction().equals("setReaded")) {
			return messageService.setIsReaded(param.getReadFlag(),
					param.getSendType());

		} else if (param.getAction().equals("getUnReadCount")) {
			return messageService.getUnReadCount(param.getUserId());

		} else if (param.getAction().equals("delReceive")) {
			return messageService.delReceive(param.getReadFlag(),
					param.getUserId());

		} else if (param.getAction().equals("getRecByContent")) {
			return messageService.getRecByContent(param.getReadFlag());

		} else if (param.getAction().equals("getMesList")) {
			return messageService.getMesList(param.getUserId(),
					param.getPageIndex(), param.getPageSize(),
					param.getCategory());

		} else if (param.getAction().equals("setIsReadOrDelRec")) {
			// Here readFlag is the second argument, between userId and the int category.
			return messageService.setIsReadOrDelRec(param.getUserId(),
					param.getReadFlag(), param.getCategory());

		} else if (param.getAction().equals("getMyCardMessage")) {
			// The getMyCardMessage action calls getMySnoMessage, keyed only by cardType.
			return messageService.getMySnoMessage(param.getCardType());

		} else if (param.getAction().equals("getMyMessage")) {
			return messageService.getMyMessage(param.getUserId(),
					param.getStatus());

		} else if (param.getAction().equals("getCopyrightContact")) {
			return messageService.getCopyrightContact();

		} else if (param.getAction().equals("submitQuestion")) {
			// The third argument is always the fixed text "Android"; receiver fills the second
			// slot.
			return feedbackService.addQuestion(param.getUserId(),
					param.getReceiver(), "Android");

		} else if (param.getAction().equals("submitTel")) {
			// submitTel passes userId, receiver and schoolId, in that order.
			return feedbackService.updatePhone(param.getUserId(),
					param.getReceiver(), param.getSchoolId());

		} else if (param.getAction().equals("setMessageIsReaded")) {
			// readStatus comes first and messageId second in this call.
			return messageService.setMsgIsPushed(param.getReadStatus(),
					param.getMessageId());
		}
		// Unknown actions end here, and RequestThread's JSON parse of the null then throws, so the
		// caller gets the failure message.
		return null;
	}
}
