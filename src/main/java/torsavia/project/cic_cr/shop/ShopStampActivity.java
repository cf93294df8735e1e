/*
 * Shows one shop's stamp card: a grid of stamps already collected for the shop, a scan button, and
 * text fields that show when and where a tapped stamp was collected. onCreate loads the shop's
 * stamps from StampDBManager into the static list sStamps and the StampAdapter, then starts a
 * background download of the shop's stamp image. Scan results come back through onActivityResult.
 * An "add" code goes through the Handler, which appends a new stamp to the list, the database and
 * the adapter. A "clear" code empties all three. The database must stay open until onDestroy
 * closes it.
 */
package torsavia.project.cic_cr.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.barcode.CaptureActivity;
import torsavia.project.cic_cr.data.StampDBManager;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 *商铺印花页，商铺有默认样式并记录若干顾客扫描的结果，用户可点击商铺内的印花贴纸，
 *查看印花的领取时间和地点
 */
public class ShopStampActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Intent extra keys; start() writes M_SHOP_ID and STAMP_ICON, and onCreate and the scanner
     * intent read them back.
     */
    public static final String M_SHOP_ID = "mShopId";
    public static final String STAMP_ICON = "stampIcon";
    public static final String SHOP_ID = "shopId";

    private Handler handler;
    private ProgressDialog progressDialog;

    StampAdapter adapter;
    /**
     * Static, so getStamps() exposes the list from the most recently created instance; it stays
     * null until the first onCreate runs.
     */
    private static List<ShopStampBean> sStamps;
    private TextView dateText;
    private TextView addrText;

    private String stampFilePath;//商铺印花样式保存路径

    /**
     * Static, and overwritten by each onCreate; the Handler and the scan checks always use the
     * last opened shop.
     */
    private static String shopId;

    private StampDBManager dbManager;
    private static StampAction sStampAction;

    /**
     * Does nothing when stampIcon is null, so the page only opens for shops that have a stamp
     * icon.
     */
    public static  void start(Context context, String mShopId, String stampIcon)
    {
        if(stampIcon != null)
        {
            Intent intent = new Intent(context, ShopStampActivity.class);
            intent.putExtra(M_SHOP_ID, mShopId);
            intent.putExtra(STAMP_ICON, stampIcon);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stamp_layout);

        //init action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.stamp);

        Intent intent = getIntent();
        shopId = intent.getStringExtra(M_SHOP_ID);
        String stampIcon = intent.getStringExtra(STAMP_ICON);
        Log.i("商户印花", "mShopId: " + shopId + ", stampIcon: " + stampIcon);

        if (stampIcon != null)
        {
            // If stampIcon contains no separator, index is -1 and substring(0) keeps the whole
            // string.
            int index = stampIcon.lastIndexOf(File.separator);
            // The shop id prefix keeps icons of different shops apart, e.g. shopId "7" with icon
            // ".../logo.png" gives "shop7logo.png".
            String fileName = "shop" + shopId+ stampIcon.substring(index + 1);
            File stampDir = getOutputRecordFileDir();
            if (stampDir != null)
            {
                stampFilePath = stampDir.toString() + fileName;
            }
        }

        //get stamp icons from local database
        dbManager = new StampDBManager(this);
        // The adapter and onItemClick index into this list, so its order decides which stamp a
        // grid cell maps to.
        sStamps = dbManager.queryStamp(shopId);
        Log.d("已有印花", "印花数量：" + sStamps.size());

        adapter = new StampAdapter(this, stampFilePath);
        GridView gridView = (GridView)findViewById(R.id.stamp_grid);

        if (sStamps.size() > 0)
        {
            adapter.addAll(sStamps);
        }

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        Button mBtnScan = (Button) findViewById(R.id.scan);
        mBtnScan.setOnClickListener(this);

        dateText = (TextView) findViewById(R.id.start_date);
        addrText = (TextView) findViewById(R.id.addr);

        // Shared by the download task and the add-stamp Handler; setCancelable(true) still lets
        // the back key dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);

        /* 消息传递处理 */
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message message)
            {
                super.handleMessage(message);
                switch (message.what)
                {
                    // Message 0 is sent from onActivityResult on a valid add scan; the new stamp
                    // takes the current time and the resolved address.
                    case 0:
                        progressDialog.show();
                        String date = CommonUtilsClass.getSystemCurrentDateTime();
                        String address = CommonUtilsClass.getAddress(ShopStampActivity.this);
                        ShopStampBean stampBean = new ShopStampBean(shopId, date, address);
                        // The same bean goes into the in-memory list, the database and the
                        // adapter, so all three stay in step for later taps and reloads.
                        sStamps.add(stampBean);

                        dbManager.add(stampBean);

                        adapter.add(stampBean);
                        adapter.notifyDataSetChanged();

                        progressDialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        };

        //异步线程获取商铺印花
        new GetStampIconAsyncTask().execute(stampIcon);
    }

    /* 关闭数据库 */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // dbManager was opened in onCreate and is used by the Handler and scan results until this
        // point.
        dbManager.closeDB();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan can return no Intent, so a missing Intent or missing extras counts as a
        // failed scan.
        if (null == data)
        {
            CommonUtilsClass.ToastShort(this, R.string.scan_fail);
            return;
        }

        Bundle bundle = data.getExtras();

        if (null == bundle)
        {
            CommonUtilsClass.ToastShort(this, R.string.scan_fail);
            return;
        }

        String result = bundle.getString("result");
        Log.i("二维码扫描结果", "result: " + result);
        // Scan codes are tied to the current shop, e.g. shopId "12" accepts only "12_Add" or
        // "12_Clear"; codes for other shops fall to the failure toast.
        String add = shopId + "_Add";
        String clear = shopId + "_Clear";

        //若扫描结果为增加印花，则增加印花；若为清除印花，则清除印花；若均不符合则扫描失败
        if(result.equals(add))
        {
            //get date and location, then add the stamp
            handler.sendEmptyMessage(0);
            CommonUtilsClass.ToastShort(this, R.string.scan_success);
        }
        else if(result.equals(clear))
        {
            // Clears the adapter, the static list and the stored rows together, then blanks the
            // detail texts so no removed stamp stays on screen.
            adapter.clear();
            sStamps.clear();
            dbManager.deleteStamp(shopId);

            adapter.notifyDataSetChanged();
            dateText.setText("");
            addrText.setText("");

            CommonUtilsClass.ToastShort(this, R.string.scan_clear_success);
        }
        else
            CommonUtilsClass.ToastShort(this, R.string.scan_fail);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra(M_SHOP_ID, shopId);
                // Request code 0; onActivityResult does not check it and treats any returned
                // result as a scan.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    //获取外部存储中存放印花Logo的Stamp文件夹地址
    private File getOutputRecordFileDir()
    {
        // Builds CIC_CR/Stamp under external storage and returns null if it cannot be created, in
        // which case stampFilePath stays null and no download is tried.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "CIC_CR/Stamp");

        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                Log.e("印花Logo", "failed to create Record Directory");
                return null;
            }
        }

        return mediaStorageDir;
    }

    //显示所点击印花的领取时间和地点
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The grid always has more cells than stamps, so taps on empty cells (position >= size)
        // are ignored.
        if((sStamps != null) && (sStamps.size() > 0) && (position < sStamps.size()))
        {
            ShopStampBean stampBean = sStamps.get(position);

            // Each 'T' in the stored date is turned into a space for display.
            dateText.setText(stampBean.getDate().replace('T', ' '));
            addrText.setText(stampBean.getAddress());
        }
    }

    /* 下载商铺印花*/
    class GetStampIconAsyncTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            String stampUrl = params[0];
            Log.i("印花Logo", stampUrl + "");

            // A missing URL or save path ends the task with null, and the grid keeps its built-in
            // images.
            if (TextUtils.isEmpty(stampUrl) || stampFilePath == null)
            {
                return null;
            }

            File stampFile = new File(stampFilePath);
            // Any earlier copy is deleted and recreated empty, so each visit downloads the icon
            // again.
            if (stampFile.exists())
            {
                stampFile.delete();
            }

            if (!stampFile.exists())
            {
                try
                {
                    stampFile.createNewFile();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            //下载印花
            InputStream stream = null;
            try
            {
                stream = CommonUtilsClass.getInputStream(getApplicationContext(), stampUrl, null, 1);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            if (stream != null) //stamp stream opened
            {
                // A failed write deletes the partial file, so a broken image is never left behind.
                if (!CommonUtilsClass.DownloadFile(stream, stampFile))
                {
                    stampFile.delete();
                    return null;
                }
                Log.d("下载印花", "下载成功");
                return stampFile.toString();
            } else//download stamp fail, use default stamp
            {
                Log.d("下载印花", "下载失败");
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path)
        {
            super.onPostExecute(path);
            // Only dismisses the dialog, whether the download succeeded or failed.
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    public static List<ShopStampBean> getStamps()
    {
        return sStamps;
    }

    /**
     * add and clear are static, so every StampAction instance reads and writes the same two
     * values.
     */
    static class StampAction
    {
        static String add;
        static String clear;

        public String getAdd()
        {
            return add;
        }

        public void setAdd(String add)
        {
            StampAction.add = add;
        }

        public String getClear()
        {
            return clear;
        }

        public void setClear(String clear)
        {
            StampAction.clear = clear;
        }
    }

    public static StampAction getStampAction()
    {
        return sStampAction;
    }
}
