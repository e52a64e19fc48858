/*
 * Shows a paged list of messages for the stored user, either received (typeCode 1) or sent. A
 * context menu lets the user view, delete or mark read the pressed row or all checked rows, and
 * check or uncheck every row. Row data sits in parallel lists that share one index per row, so
 * adding or removing a row must touch every list at the same position. loadMessages and markRead
 * each build a RequestParams and run a RequestThread, the first with refreshHandler and the second
 * with markReadHandler. onCreate must create the lists and look up the footer widgets before its
 * first loadMessages call, because loading writes to notificationBar and the footer.
 */
package brameza.schoolcard.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import brameza.schoolcard.request.RequestDispatcher;
import brameza.schoolcard.request.RequestParams;
import brameza.schoolcard.request.RequestThread;
import brameza.schoolcard.util.AppManager;
import brameza.schoolcard.util.MyApplication;

public class MyNews_ContentActivity extends ListActivity
{

    /**
     * Made visible at the start of loadMessages, but only while showProgress is true.
     */
    ProgressBar notificationBar;

    boolean loadSucceeded;

    /**
     * Page size and page number are set to 10 and 1 in the constructor and passed as size and
     * index to the first loadMessages call in onCreate.
     */
    int pageSize;

    int pageNum;

    /**
     * Controls only notificationBar; the footer spinner and "loading" text appear on every load
     * regardless.
     */
    boolean showProgress;

    /**
     * Holds the latest request thread; each loadMessages or markRead call replaces it.
     */
    private Thread loadThread;

    /* Define rows and columns of display information */
    List titleList;

    /**
     * Server ids of the messages. A single id is sent as the detail screen's "contentid" extra,
     * and several are joined with "|" for batch mark-read or delete requests.
     */
    List contentIdList;

    List departmentList;

    List yearList;

    List monthList;

    List senderList;

    List readStateList;

    List categoryIdList;

    List contentList;

    /**
     * Set to true for a row when it is opened or marked read from the context menu.
     */
    List isReadList;

    /**
     * One Boolean per row. hasSelection looks for any true entry, and menu items 4 and 5 overwrite
     * every entry.
     */
    List checkedList;

    List expandedList;

    List receivers;

    List receiverLists;

    /**
     * Chosen in onCreate from typeCode: the receive adapter gets six of the lists, and the send
     * adapter gets four.
     */
    BaseAdapter adapter;

    /**
     * Static, so all instances share it; each onCreate replaces it with a new empty list.
     */
    static private List sharedList;

    List msgIdList;

    /* Listview and pull-down loading update view */
    RelativeLayout footerView;

    ListView listView;

    RelativeLayout nullView;

    ProgressBar footerProgress;

    TextView footerText;

    int selectedPosition;

    /**
     * Read from the "typeCode" intent extra, default 0. Only 1 selects the receive adapter and
     * adds the delete menu item.
     */
    int typeCode;

    /**
     * Read from the "setting" preferences, or "" when no userId is stored.
     */
    String userId;

    /**
     * Set to "delete" before deleteItem is called; deleteItem removes rows only for that value.
     */
    String pendingAction;

    private RequestDispatcher requestHelper;

    private RequestParams requestParams;

    /* Message handlers */
    Handler refreshHandler = new NewsContentHandler(this);

    /**
     * Given to the RequestThread for mark-read and delete requests, while refreshHandler serves
     * list loads.
     */
    Handler markReadHandler = new NewsOperationHandler(this);

    public MyNews_ContentActivity()
    {
        loadSucceeded = false;
        pageSize = 10;
        pageNum = 1;
        showProgress = true;
    }

    /**
     * contains(true) boxes the literal to Boolean.TRUE and compares with equals, so this is true
     * when any row is checked and false for an empty list.
     */
    private boolean hasSelection()
    {
        return checkedList.contains(true);
    }

    /**
     * Removes row pos from all fourteen parallel lists and returns true after the success toast.
     * Any action other than "delete" returns false and changes nothing. If a removal throws, the
     * exception is printed and the method still goes on to the second block.
     */
    private boolean deleteItem(int pos, String action)
    {
        boolean flag = false;
        if (action.equals("delete"))
        {
            try
            {
                titleList.remove(pos);
                contentIdList.remove(pos);
                departmentList.remove(pos);
                yearList.remove(pos);
                monthList.remove(pos);
                senderList.remove(pos);
                readStateList.remove(pos);
                categoryIdList.remove(pos);
                contentList.remove(pos);
                isReadList.remove(pos);
                checkedList.remove(pos);
                msgIdList.remove(pos);
                receiverLists.remove(pos);
                expandedList.remove(pos);

                adapter.notifyDataSetChanged();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                System.out.println("MyNews remove wrong");
            }

            try
            {
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                flag = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
                Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
        }
        return flag;

    }

    /**
     * Builds a "getMesList" request for the user, category, page index and page size, and runs it
     * on a RequestThread tied to refreshHandler. If setup throws, a data-error toast appears and
     * the footer is hidden.
     */
    public final void loadMessages(String userId, int category, int pageIndex, int pageSize)
    {
        try
        {
            if (showProgress)
            {
                notificationBar.setVisibility(android.view.View.VISIBLE);
            }
            footerProgress.setVisibility(android.view.View.VISIBLE);
            footerText.setText("加载中...");
            requestHelper = new RequestDispatcher(MyApplication.getServerUrl());
            requestParams = new RequestParams();
            requestParams.setUserId(userId);
            requestParams.setCategory(category);
            requestParams.setPageIndex(pageIndex);
            requestParams.setPageSize(pageSize);
            requestParams.setAction("getMesList");
            loadThread = new RequestThread(refreshHandler, requestParams);
            ((RequestThread) loadThread).execute(requestHelper, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.schoolcard_jsondate_error), Toast.LENGTH_SHORT).show();
            footerView.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Sends a "setIsReadOrDelRec" request: mesNum holds one id or several ids joined by "|", and
     * mesState goes in the category field. Callers pass 1 to mark read and 2 to delete.
     */
    public final void markRead(String userId, String mesNum, int mesState)
    {
        try
        {
            footerProgress.setVisibility(android.view.View.VISIBLE);
            requestHelper = new RequestDispatcher(MyApplication.getServerUrl());
            requestParams = new RequestParams();
            requestParams.setUserId(userId);
            requestParams.setReadFlag(mesNum);
            requestParams.setCategory(mesState);
            requestParams.setAction("setIsReadOrDelRec");
            loadThread = new RequestThread(markReadHandler, requestParams);
            ((RequestThread) loadThread).execute(requestHelper, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.schoolcard_jsondate_error), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean onContextItemSelected(MenuItem menuItem)
    {
        AdapterView.AdapterContextMenuInfo CMinfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();// 监控要操作内容的id值
        // The adapter's item id is used directly as an index into the parallel lists.
        int id = (int) adapter.getItemId(CMinfo.position);// 为要操作内容的原id值
        switch (menuItem.getItemId())
        {
            // Marks the row read both locally and on the server, then opens the detail screen with
            // its content id and typeCode.
            case 3: // 查看详情
                isReadList.set(id, true);
                markRead(userId, (String) contentIdList.get(id), 1);
                adapter.notifyDataSetChanged();
                String msgid = (String) contentIdList.get(id);
                Intent intent = new Intent(this, MyNewsDetailsActivity.class);
                intent.putExtra("contentid", msgid);
                intent.putExtra("type", typeCode);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case 1: // 删除信息
                pendingAction = "delete";
                int idx = 0;
                String remsgid = "";
                if (!hasSelection())
                {
                    // The server request is sent before the local removal, while contentIdList
                    // still holds this row's id.
                    markRead(userId, (String) contentIdList.get(id), 2);

                    deleteItem(id, pendingAction);
                }
                else
                {
                    idx = checkedList.size();
                    // Walks from the last row down so that removing row idx-1 never shifts rows
                    // not yet visited. For example, with rows 1 and 3 of 5 checked, row 3 is
                    // removed first, then row 1, giving "id3|id1|".
                    while (idx > 0)
                    {
                        if ((Boolean) checkedList.get(idx - 1))
                        {
                            // operation the selected rows
                            remsgid = remsgid + ((String) contentIdList.get(idx - 1)).trim() + "|";
                            deleteItem(idx - 1, pendingAction);
                        }
                        idx--;
                    }
                    // Drops the trailing "|": "id3|id1|" becomes "id3|id1". At least one row was
                    // checked, so the string is not empty here.
                    remsgid = remsgid.substring(0, remsgid.length() - 1);
                    markRead(userId, remsgid, 2);
                }
                break;
            // Uses the same selection rule as delete, but only flags rows read; no row is removed.
            case 2: // 设为已读
                idx = 0;
                remsgid = "";
                if (!hasSelection())
                {
                    // 请求数据
                    markRead(userId, (String) contentIdList.get(id), 1);

                    isReadList.set(id, true);
                }
                else
                {
                    // Nothing is removed here, so direction does not matter; the ids still end up
                    // in reverse row order.
                    idx = checkedList.size();
                    while (idx > 0)
                    {
                        if ((Boolean) checkedList.get(idx - 1))
                        {
                            // operation the selected rows
                            remsgid = remsgid + ((String) contentIdList.get(idx - 1)).trim() + "|";
                            isReadList.set(idx - 1, true);
                        }
                        idx--;
                    }
                    remsgid = remsgid.substring(0, remsgid.length() - 1);
                    markRead(userId, remsgid, 1);
                }
                break;
            case 4:// select all
                int i = 0;
                while (i < checkedList.size())
                {
                    checkedList.set(i, true);
                    i++;
                }
                break;
            case 5:// cancel selected
                i = 0;
                while (i < checkedList.size())
                {
                    checkedList.set(i, false);
                    i++;
                }
                break;
            default:
                break;
        }
        // Redraws after every menu action, including the select-all and cancel loops, which change
        // only checkedList.
        adapter.notifyDataSetChanged();
        return super.onContextItemSelected(menuItem);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schoolcard_mynews_content);
        AppManager.getInstance().addActivity(this);
        // initialization
        titleList = new ArrayList();
        contentIdList = new ArrayList();
        departmentList = new ArrayList();
        yearList = new ArrayList();
        monthList = new ArrayList();
        senderList = new ArrayList();
        readStateList = new ArrayList();
        categoryIdList = new ArrayList();
        contentList = new ArrayList();
        isReadList = new ArrayList();
        checkedList = new ArrayList();
        expandedList = new ArrayList();
        // Replaces the static shared list, so any earlier instance now sees the new empty list
        // too.
        sharedList = new ArrayList();
        receiverLists = new ArrayList();

        notificationBar = (ProgressBar) findViewById(R.id.notification_bar);
        typeCode = getIntent().getIntExtra("typeCode", 0);
        userId = getSharedPreferences("setting", MODE_PRIVATE).getString("userId", "");
        System.out.println("MyNews_Content----------------------->" + userId);
        msgIdList = new ArrayList();

        listView = getListView();
        listView.setVerticalScrollBarEnabled(true);
        listView.setItemsCanFocus(true);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        nullView = (RelativeLayout) findViewById(R.id.null_view);
        // Clicking the footer loads more rows through NewsContentRefreshListener.
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pulldown_footer, null);
        listView.addFooterView(footerView);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
        footerProgress.setVisibility(android.view.View.GONE);
        footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
        footerView.setOnClickListener(new NewsContentRefreshListener(this));
        listView.setOnItemClickListener(new MyNewsItemClickListener(this));
        listView.setOnScrollListener(new MyNewsScrollListener(this));
        // set the Adapter according to typeCode
        if (typeCode == 1)
        {
            // The receive view also shows a loading toast; both branches request page pageNum of
            // size pageSize.
            adapter = new MyNewsReceiveAdapter(this, this, titleList, senderList, contentList, departmentList, yearList, monthList);
            Toast.makeText(this, getResources().getString(R.string.schoolcard_loading), Toast.LENGTH_SHORT).show();
            loadMessages(userId, typeCode, pageNum, pageSize);
        }
        else
        {
            adapter = new MyNewsSendAdapter(this, this, titleList, contentList, yearList, monthList);
            loadMessages(userId, typeCode, pageNum, pageSize);
        }
        adapter.notifyDataSetChanged();
        registerForContextMenu(listView);
    }// end onCreate

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Menu item ids match the cases in onContextItemSelected: 3 details, 1 delete (added only
        // when typeCode is 1), 2 mark read, 4 select all, 5 cancel all.
        menu.setHeaderView(null);
        menu.add(0, 3, 0, "查看详情");
        if (typeCode == 1)
        {
            menu.add(0, 1, 0, "删除信息").setIcon(R.drawable.mynews_datebg_1_2x);
        }
        menu.add(0, 2, 0, "设置为已读");
        menu.add(0, 4, 0, "选中全部");
        menu.add(0, 5, 0, "取消全部");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes this screen and starts MainActivity with the back animation, then still
        // passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_left_back_in, R.anim.push_left_back_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only redraws the list and shows a "delete this item" toast; no row is removed here.
     */
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "删除此项", Toast.LENGTH_SHORT).show();

    }

}
