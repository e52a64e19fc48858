/*
 * Wraps the card server's endpoints for one token holder: e-account and card details, loss and
 * unloss reports, bank transfers, query-password changes, transaction pages and counts, consume
 * types, and notice listings. Each request method puts a new HttpClient in htpc, adds form
 * parameters (the token goes under iPlanetDirectoryPro), and calls a path under cardUrl or
 * baseUrl. It then either returns the raw response text or parses the JSON envelope of success,
 * obj and msg into a ComResult. The request methods that return ComResult turn an exception thrown
 * inside their try into a failed result carrying the network error message. Transaction paging
 * goes through queryTransactions, which keeps a static page index.
 */
package brameza.core.api2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import brameza.core.api.DataService;
import brameza.core.domain.CardInfo;
import brameza.core.domain.ComResult;
import brameza.core.domain.EaccInfo;
import brameza.core.domain.SearchType;
import brameza.net.HttpClient;
import brameza.util.StringUtils;

public final class CardService extends BaseApi implements DataService {
	/**
	 * Replaced by a new client at the start of every request, so parameters added for one call do
	 * not carry into the next; it only refers to the most recent request's client.
	 */
	private HttpClient htpc;
	private final int flag;
	public CardService(String url) {
		super(url);
		flag = 0;
	}
	
	/**
	 * Static, so one page index is shared by every CardService instance and kept between calls;
	 * only queryTransactions changes it.
	 */
	private static int pageCounter = 1;

	/**
	 * When loadMore is true the shared page index moves forward, and when false it restarts at 1.
	 * For example, calls with false, true, true request pages 1, 2 and 3. A null loadMore throws
	 * NullPointerException on unboxing. A tranjnType of 0 queries current records and ignores both
	 * dates; any other value queries history.
	 */
	public final ComResult queryTransactions(int tranjnType, String token, String trancode, Boolean loadMore, String startDate, String endDate) {
		ComResult result = null;
		if(loadMore){
			pageCounter++;
		}else{
			pageCounter=1;
		}
		if (tranjnType == 0) {
			result = getCurrentTrjn(token, trancode,pageCounter);
		} else {
			result = getHistoryTrjn(token, startDate, endDate, trancode,pageCounter);
		}
		return result;
	}

	/**
	 * A success whose obj reads as the text null, or is an empty array, gives a successful result
	 * with the empty-data message and no list. Otherwise each element goes through the inherited
	 * parseEacc, and elements for which it returns null are skipped. The returned list can
	 * therefore be shorter than the array, or even empty, while still reported as success with
	 * data.
	 */
	@Override
	public final ComResult getEaccInfo(String token) {
		ComResult ret = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("iPlanetDirectoryPro", token);
			String retString = htpc.request(cardUrl + "GetEaccInfo", method,
					contentType);

			if (StringUtils.isEmpty(retString)) {
				ret = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(retString);
				boolean sign = obj.getBoolean("success");
				if (sign) {
					String strObj = obj.getString("obj");
					// obj is read as text first so that a null payload is recognised here before
					// the array read.
					if (strObj.equalsIgnoreCase("null")) {
						ret = new ComResult(sign, "获取数据为空");
					} else {

						JSONArray jsonObj = obj.getJSONArray("obj");
						int size = jsonObj.length();
						if (size > 0) {
							List dataList = new ArrayList();
							
							
							for(int i=0;i<size;i++){
								EaccInfo eaccInfo = parseEacc(jsonObj.getJSONObject(i));
								if(eaccInfo!=null){
									dataList.add(eaccInfo);
								}
							}

							ret = new ComResult(sign, "", dataList);
						} else {
							ret = new ComResult(sign, "获取数据为空");
						}
					}
				} else {
					// On a server-side failure the server's msg is passed through as the result
					// message; a missing msg throws and becomes the network error result instead.
					ret = new ComResult(false, obj.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

	/**
	 * Posts the password and token to SetCardLost and leaves interpreting the reply to parseResult
	 * from the base class; only exceptions are mapped here.
	 */
	@Override
	public final ComResult setCardLost(String token, String password) {
		ComResult result = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("password", password);
			htpc.addParam("iPlanetDirectoryPro", token);
			String responseStr = htpc.post(cardUrl + "SetCardLost");

			result = parseResult(responseStr);

		} catch (Exception e) {
			e.printStackTrace();
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		return result;
	}

	
	/**
	 * Requests one page of current records. A null obj, or an array that parseTrjnList turns into
	 * null or an empty list, still reports success, but with the empty-data message. Callers must
	 * check for data as well as for the success flag.
	 */
	@Override
	public final ComResult getCurrentTrjn(String token, String trancode,int pageIndex) {
		ComResult ret = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("iPlanetDirectoryPro", token);
			htpc.addParam("trancode", trancode);
			htpc.addParam("pageIndex", pageIndex);
			// Page size is fixed at 10, so with the 1-based index from queryTransactions,
			// pageIndex 3 covers records 21 to 30.
			htpc.addParam("pageSize", 10);
			List dataList = null;
			String retText = htpc.request(cardUrl + "GetCurrentTrjn", method,
					contentType);
			if (StringUtils.isEmpty(retText)) {
				ret = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(retText);
				boolean sign = obj.getBoolean("success");
				if (sign) {
					String strObj = obj.getString("obj");
					if (strObj.equalsIgnoreCase("null")) {
						ret = new ComResult(sign, "获取数据为空");
					} else {
						JSONArray jsonObj = obj.getJSONArray("obj");
						dataList = parseTrjnList(jsonObj);
						if (dataList == null || dataList.isEmpty()) {
							ret = new ComResult(sign, "获取数据为空");
						} else {
							ret = new ComResult(sign, "", dataList);
						}
					}
				} else {
					ret = new ComResult(false, obj.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

	/**
	 * Sends account, password and token to SetCardUnLost; the reply goes to parseResult just as in
	 * setCardLost.
	 */
	@Override
	public final ComResult setCardUnLost(String token, String account,
			String password) {
		ComResult result = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("account", account);
			htpc.addParam("password", password);
			htpc.addParam("iPlanetDirectoryPro", token);
			String strRequest = htpc
					.post(cardUrl + "SetCardUnLost");
			result = parseResult(strRequest);
		} catch (Exception e) {
			e.printStackTrace();
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		return result;
	}

	/**
	 * Pages like getCurrentTrjn, and also sends begindate and enddate exactly as given.
	 */
	@Override
	public final ComResult getHistoryTrjn(String token, String startDate,
			String endDate, String trancode,int pageIndex) {
		ComResult result = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("iPlanetDirectoryPro", token);
			htpc.addParam("begindate", startDate);
			htpc.addParam("enddate", endDate);
			htpc.addParam("trancode", trancode);
			htpc.addParam("pageIndex", pageIndex);
			htpc.addParam("pageSize", 10);
			List dataList = null;

			String retText = htpc.request(cardUrl + "GetHistoryTrjn", method,
					contentType);
			if (StringUtils.isEmpty(retText)) {
				result = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(retText);
				boolean sign = obj.getBoolean("success");
				if (sign) {
					// There is no null check on obj here. A null or non-array obj makes
					// getJSONArray throw, and the catch then reports the network error message.
					JSONArray jsonObj = obj.getJSONArray("obj");
					dataList = parseTrjnList(jsonObj);
					if (dataList == null || dataList.isEmpty()) {
						result = new ComResult(sign, "获取数据为空");
					} else {
						result = new ComResult(sign, "", dataList);
					}
				} else {
					result = new ComResult(false, obj.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new ComResult(false, "网络异常，请稍后再试");
		}
		return result;
	}

	/**
	 * All six values are sent as given, with amount as a string and no local checks, and the
	 * result is whatever parseResult makes of the reply.
	 */
	@Override
	public final ComResult bankTransfer(String token, String toaccount,
			String password, String amount, String bankno, String bankpass) {
		ComResult ret = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("iPlanetDirectoryPro", token);
			htpc.addParam("toaccount", toaccount);
			htpc.addParam("password", password);
			htpc.addParam("amount", amount);
			htpc.addParam("bankno", bankno);
			htpc.addParam("bankpass", bankpass);
			String retText = htpc.post(cardUrl + "BankTransfer");
			ret = parseResult(retText);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

	/**
	 * 获取交易记录条数
	 */
	public final int getTransactionCount(String token, String startDate,String endDate, String trancode, int type) {
		// Zero comes back for an empty response, a reply with success false, or any exception, so
		// a zero count cannot be told apart from a failed request.
		int count =0;
		try {
		htpc = new HttpClient();
		htpc.addParam("begindate", startDate);
		htpc.addParam("enddate", endDate);
		
		htpc.addParam("trancode", trancode);
		htpc.addParam("type", type);
		htpc.addParam("iPlanetDirectoryPro", token);
		// This path is built on baseUrl plus the full /Api/Card path rather than on cardUrl, and
		// it also sends a type parameter.
		String retString = htpc.request(baseUrl
				+ "/Api/Card/GetTrjnCount", method, contentType);
		Log.i("retString", retString);
		if (StringUtils.isEmpty(retString)) {

		} else {
			JSONObject obj;
				obj = new JSONObject(retString);
				boolean issuc = obj.getBoolean("success");
				if (issuc) {
					// The count is read from obj as an int; a non-numeric obj throws and leaves
					// count at 0.
					count = obj.getInt("obj");
				}
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
		return count;
		}
	
	/**
	 * Returns the raw response text, or null when the request throws; the account parameter is
	 * always sent empty.
	 */
	@Override
	public final String getCardType() {
		String reString = null;
		try {
			// 设置参数
			htpc = new HttpClient();
			htpc.addParam("account", "");
			// 调用
			reString = htpc.request(baseUrl
					+ "/Api/SynNotice/GetCardType", method, contentType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reString;
	}

	/**
	 * Rebuilds request parameters from dataUrl split on &. Segment 0 is skipped, and from the rest
	 * only sysCode and typeCode are forwarded; a non-empty typeCode argument replaces the URL's
	 * own value. For example, list?x=1&sysCode=001&typeCode=001001 with typeCode 002 sends sysCode
	 * 001 and typeCode 002, plus the given paging. An exception after the split is swallowed
	 * without logging, and the method returns null.
	 */
	@Override
	public final String getContents(String dataUrl, String typeCode, int pageIndex,int pageSize) {

		// 截取参数，并存入数组
		List arrUrl = new ArrayList();// 存放“参数名=参数值”这样的字符串
		List arrArgv = new ArrayList();// 存放将每个参数分割后的字符串数组
		arrUrl = StringUtils.split(dataUrl, "&");
		String reString = null;
		try {
			// 设置参数
			htpc = new HttpClient();
			// pageSize=20&pageIndex=2&SysCode=001&TypeCode=001001
			for (int i = 1; i < arrUrl.size(); i++) {
				arrArgv = StringUtils.split((String) arrUrl.get(i), "=");
				// Keys are matched case-sensitively, so segments named SysCode or TypeCode are not
				// forwarded.
				if (((String) arrArgv.get(0)).equals("sysCode")) {
					htpc.addParam((String) arrArgv.get(0), arrArgv.get(1));
				}
				if (((String) arrArgv.get(0)).equals("typeCode")) {
					// When a typeCode segment is present, a null typeCode argument throws here,
					// and the method returns null.
					if (typeCode.equals("")) {
						htpc.addParam((String) arrArgv.get(0), arrArgv.get(1));
					} else {
						htpc.addParam((String) arrArgv.get(0), typeCode);
					}
				}
			}
			htpc.addParam("pageIndex", pageIndex);
			htpc.addParam("pageSize", pageSize);

			// 调用
			reString = htpc.request(baseUrl
					+ "/Api/SynNotice/GetContents", method, contentType);
		} catch (Exception e) {
		}
		return reString;
	}

	/**
	 * Sends the caller's page index and size and returns the raw text, or null on any exception,
	 * which is dropped without logging.
	 */
	@Override
	public final String getNFixCardList(int pageIndex, int pageSize) {
		String reString = null;
		try {
			// 设置参数
			htpc = new HttpClient();
			htpc.addParam("pageIndex", pageIndex);
			htpc.addParam("pageSize", pageSize);
			// 调用
			reString = htpc.request(baseUrl
					+ "/Api/SynNotice/GetNFixCardList", method,
					contentType);
		} catch (Exception e) {
		}
		return reString;
	}

	/**
	 * Works like getNFixCardList, with an lmid value added to the request.
	 */
	@Override
	public final String getCardNoticeList(String lmid, int pageIndex, int pageSize) {
		String reString = null;
		try {
			// 设置参数
			htpc = new HttpClient();
			htpc.addParam("lmid", lmid);
			htpc.addParam("pageIndex", pageIndex);
			htpc.addParam("pageSize", pageSize);
			// 调用
			reString = htpc.request(baseUrl
					+ "/Api/SynNotice/GetCardNoticeList", method,
					contentType);
		} catch (Exception e) {
		}
		return reString;
	}

	/**
	 * Parses dataUrl the same way as getContents, skipping segment 0 and forwarding only typeCode;
	 * any paging values in the URL are not sent.
	 */
	@Override
	public final String getChildType(String dataUrl) {
		// 截取参数，并存入数组
		List arrUrl = new ArrayList();// 存放“参数名=参数值”这样的字符串
		List arrArgv = new ArrayList();// 存放将每个参数分割后的字符串数组
		arrUrl = StringUtils.split(dataUrl, "&");
		String reString = null;

		try {
			// 设置参数
			htpc = new HttpClient();
			// pageSize=20&pageIndex=2&typeCode=001001
			for (int i = 1; i < arrUrl.size(); i++) {
				arrArgv = StringUtils.split((String) arrUrl.get(i), "=");
				if (((String) arrArgv.get(0)).equals("typeCode")) {
					htpc.addParam((String) arrArgv.get(0), arrArgv.get(1));
				}
			}

			// 调用
			reString = htpc.request(baseUrl
					+ "/Api/SynNotice/GetChildType", method, contentType);
		} catch (Exception e) {
		}
		return reString;
	}

	/**
	 * Returns the raw text of one page of subsidy records for the token, or null on exception.
	 */
	@Override
	public final String getAllSubsidyTrjn(String token, int pageIndex, int pageSize) {
		String reString = null;
		try {
			// 设置参数
			htpc = new HttpClient();
			htpc.addParam("pageIndex", pageIndex);
			htpc.addParam("pageSize", pageSize);
			htpc.addParam("iPlanetDirectoryPro", token);
			// 调用
			reString = htpc.request(baseUrl
					+ "/Api/Card/GetAllSubsidyTrjn", method, contentType);
		} catch (Exception e) {
		}
		return reString;
	}

	/**
	 * Builds a SearchType from the Code and Name of each element of obj. If a key is missing or
	 * its value is not a string, get or the cast throws, and the whole call becomes the network
	 * error result. An empty array gives a successful result with an empty list.
	 */
	@Override
	public final ComResult getConsumeTypes() {
		ComResult ret = null;
		try {

			htpc = new HttpClient();
			htpc.addParam("a", "a");
			String retString = htpc.request(baseUrl
					+ "/Api/Card/GetConsumeType", method, contentType);
			Log.i("retString", retString);
			if (StringUtils.isEmpty(retString)) {
				ret = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(retString);
				boolean issuc = obj.getBoolean("success");

				if (issuc) {
					JSONArray jsonArray = obj.getJSONArray("obj");
					int size = jsonArray.length();

					// An empty array gives a successful result with an empty list.
					if (size > 0) {
						List dataList = new ArrayList();
						for (int index = 0; index < size; index++) {

							SearchType searchType = new SearchType();
							JSONObject json = jsonArray.getJSONObject(index);
							String code = (String) json.get("Code");
							String name = (String) json.get("Name");
							System.out.println("searchType==========" + code
									+ "  " + name);
							searchType.setCode(code);
							searchType.setName(name);
							dataList.add(searchType);
						}
						ret = new ComResult(issuc, "", dataList);
					} else {
						ret = new ComResult(issuc, "", new ArrayList());
					}
				} else {
					ret = new ComResult(issuc, obj.getString("msg"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}

		return ret;
	}

	public final ComResult changeQueryPassword(String token, String oldPassword,
			String newPassword) {
		ComResult ret = null;
		try {
			htpc = new HttpClient();
			htpc.addParam("iPlanetDirectoryPro", token);
			htpc.addParam("oldpwd", oldPassword);
			htpc.addParam("newpwd", newPassword);

			String reString = htpc.post(cardUrl
					+ "ChangeQueryPwd");
			ret = parseResult(reString);
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

	/**
	 * ret is never null here, because getConsumeTypes assigns a result on every path, including
	 * its catch.
	 */
	public final List getConsumeTypeList() {
		ComResult ret = null;
		List types = null;
		ret = getConsumeTypes();
		// Returns the list, which is empty for an empty array, or null when the result carries
		// none.
		types = (List) ret.getObject();
		if (types!=null){
			return types;
		}
		
		return types;
	}

	/**
	 * Card details are read from the msg field rather than obj. Each balance arrives in hundredths
	 * and is divided by 100, so a bankbalance of 1250 becomes 12.5, and an empty balance leaves
	 * that field unset. frozen and state are true only for the string 1. Any missing key throws
	 * and yields the network error result.
	 */
	public final ComResult getCardInfo(String token) {
		ComResult ret = null;

		try {
			htpc = new HttpClient();
			htpc.addParam("iPlanetDirectoryPro", token);
			String retString = htpc.request(cardUrl
					+ "GetCardInfo", method, contentType);

			if (StringUtils.isEmpty(retString)) {
				ret = new ComResult(false, "网络异常，请稍后再试");
			} else {
				JSONObject obj = new JSONObject(retString);
				boolean issuc = obj.getBoolean("success");
				if (issuc) {
					JSONObject json = obj.getJSONObject("msg");

					CardInfo cardInfo = new CardInfo();
					cardInfo.setName(json.getString("name"));
					cardInfo.setBankNo(json.getString("bankno"));
					cardInfo.setCardNo(json.getString("cardno"));
					cardInfo.setSno(json.getString("sno"));

					String bankBalance = json.getString("bankbalance");
					if (!StringUtils.isEmpty(bankBalance)
							&& bankBalance != "null") {
						cardInfo.setBankBalance(Float.valueOf(bankBalance)
								/ 100);
					}
					String cardBalance = json.getString("cardbalance");
					if (!StringUtils.isEmpty(cardBalance)
							&& cardBalance != "null") {
						cardInfo.setCardBalance(Float.valueOf(cardBalance)
								/ 100);
					}

					String tmpBalance = json.getString("tmpbalance");
					if (!StringUtils.isEmpty(tmpBalance)
							&& tmpBalance != "null") {
						cardInfo.setTmpbalance(Float.valueOf(tmpBalance) / 100);
					}

					String preTmpBalance = json.getString("pretmpbalance");
					if (!StringUtils.isEmpty(preTmpBalance)
							&& preTmpBalance != "null") {
						cardInfo.setPretembalance(Float
								.valueOf(preTmpBalance) / 100);
					}

					cardInfo.setFrozen(json.getString("frozen").equals("1"));
					cardInfo.setState(json.getString("state").equals("1"));
					cardInfo.setShowBankBalance(json
							.getBoolean("showbankbalance"));
					cardInfo.setShowBankNo(json.getBoolean("showbankno"));
					cardInfo.setShowCardNo(json.getBoolean("showcardno"));
					cardInfo.setShowUserType(json.getBoolean("showusertype"));
					cardInfo.setDeptName(json.getString("deptname"));
					cardInfo.setStandingname(json.getString("standingname"));
					ret = new ComResult(issuc, "", cardInfo);
					Log.i("showbank",
							cardInfo.isShowBankBalance() + "");
				} else {
					ret = new ComResult(issuc, obj.getString("msg"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = new ComResult(false, "网络异常，请稍后再试");
		}
		return ret;
	}

}
