/*
 * Keeps one process-wide greenDAO session over the SQLite database "invoic-db" and wraps it in
 * static helpers that add, update, list and delete rows of six tables: invoices, name logs, search
 * logs, function logs, SB records and sign contacts. setupDatabase must run first, because every
 * helper reaches its table through the static session it builds. It also opens one raw cursor per
 * table, and most insert and delete helpers call requery on the matching cursor afterwards so that
 * cursor reflects the change. Dates are stored as strings from DateUtils.dateToStr, so every
 * ordering by Date compares that text.
 */
package com.example.jgxixin.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Date;
import java.util.List;

import me.itangqi.greendao.DaoMaster;
import me.itangqi.greendao.DaoSession;
import me.itangqi.greendao.FunctionLog;
import me.itangqi.greendao.FunctionLogDao;
import me.itangqi.greendao.Invoice;
import me.itangqi.greendao.InvoiceDao;
import me.itangqi.greendao.NameLog;
import me.itangqi.greendao.NameLogDao;
import me.itangqi.greendao.SBRecord;
import me.itangqi.greendao.SBRecordDao;
import me.itangqi.greendao.SearchLog;
import me.itangqi.greendao.SearchLogDao;
import me.itangqi.greendao.SignContacts;
import me.itangqi.greendao.SignContactsDao;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class DaoUtils {

    private static DaoMaster daoMaster;
    /**
     * Both stay null until setupDatabase runs; every DAO getter dereferences daoSession, so
     * calling one earlier throws NullPointerException.
     */
    private static DaoSession daoSession;
    private static String TAG = "DaoUtils";
    private static SQLiteDatabase db;
    /**
     * Whole-table cursors opened once in setupDatabase: cursor for invoices, cursor2 for name
     * logs, cursor3 for search logs, cursor4 for function logs, cursor5 for SB records and cursor6
     * for sign contacts.
     */
    private static Cursor cursor;
    private static Cursor cursor2;
    private static Cursor cursor3;
    private static Cursor cursor4;
    private static Cursor cursor5;
    private static Cursor cursor6;





    /**
     * Opens the writable database, builds the session, then opens the six cursors; the cursors are
     * created through the DAO getters, so the session has to exist before them.
     */
    public static void setupDatabase(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "invoic-db", null);
        db = helper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
        // COLLATE LOCALIZED is Android's locale-aware collation; because the Date columns hold
        // strings, rows sort by that stored text.
        String orderBy = InvoiceDao.Properties.Date.columnName + " COLLATE LOCALIZED ASC";
        String orderBy2 = NameLogDao.Properties.Date.columnName + " COLLATE LOCALIZED ASC";
        String orderBy3 = SearchLogDao.Properties.Date.columnName + " COLLATE LOCALIZED ASC";
        String orderBy4 = FunctionLogDao.Properties.Id.columnName + " COLLATE LOCALIZED ASC";
        String orderBy5 = SBRecordDao.Properties.Date.columnName + " COLLATE LOCALIZED ASC";
        String orderBy6 = SignContactsDao.Properties.Date.columnName + " COLLATE LOCALIZED ASC";
        cursor = db.query(getInvoiceDao().getTablename(), getInvoiceDao().getAllColumns(), null, null, null, null, orderBy);
        cursor2 = db.query(getNameLogDao().getTablename(), getNameLogDao().getAllColumns(), null, null, null, null, orderBy2);
        cursor3 = db.query(getSearchDao().getTablename(), getSearchDao().getAllColumns(), null, null, null, null, orderBy3);
        cursor4 = db.query(getFunctionDao().getTablename(), getFunctionDao().getAllColumns(), null, null, null, null, orderBy4);
        cursor5 = db.query(getSBRecordDao().getTablename(), getSBRecordDao().getAllColumns(), null, null, null, null, orderBy5);
        cursor6 = db.query(getSignContactsDao().getTablename(), getSignContactsDao().getAllColumns(), null, null, null, null, orderBy6);
    }


    public static InvoiceDao getInvoiceDao() {
        return daoSession.getInvoiceDao();
    }

    public static SearchLogDao getSearchDao() {
        return daoSession.getSearchLogDao();
    }

    public static NameLogDao getNameLogDao() {
        return daoSession.getNameLogDao();
    }

    public static FunctionLogDao getFunctionDao() {
        return daoSession.getFunctionLogDao();
    }

    public static SBRecordDao getSBRecordDao() {
        return daoSession.getSBRecordDao();
    }

    public static SignContactsDao getSignContactsDao() {
        return daoSession.getSignContactsDao();
    }

    /**
     *添加购买方常用信息
     */
    public static void addNameLog(String name) {
        // Upsert by name: the new row starts with a null id, and if a row with this name exists
        // its id is copied in, so save() updates that row's date instead of adding a duplicate.
        // unique() gives null when nothing matches and expects at most one row per name.
        final NameLog note = new NameLog(null, name, DateUtils.dateToStr(new Date()));
        NameLog log = getNameLogDao().queryBuilder().where(NameLogDao.Properties.Name.eq(name)).build().unique();
        if (log != null) {
            note.setId(log.getId());
        }
        getNameLogDao().save(note);
    }

    /**
     * 添加常用通讯录
     */
    public static void addSignContacts(String username,String userPhone,int userid,String type) {
        // Always inserts a new row with a null id, so the database assigns the key.
        final SignContacts note = new SignContacts(null,userid,username, userPhone,type,DateUtils.dateToStr(new Date()));
        getSignContactsDao().insert(note);
        cursor6.requery();
    }

    public static void deleteSignContacts(){
        // Removes every sign contact, not only those of one user or type.
        getSignContactsDao().deleteAll();
        cursor6.requery();
    }

    public static void deleteSignContactsById(long id){
        // An id with no matching row deletes nothing.
        getSignContactsDao().deleteByKey(id);
        cursor6.requery();
    }

    /**
     * 添加兽标记录
     * @param name 接收兽标ID
     *             姓名
     */
    public static void addSbRecord(String name) {
        final SBRecord note = new SBRecord(null, name, DateUtils.dateToStr(new Date()));
        getSBRecordDao().insert(note);
        // insert() writes the generated key back into note, so getId() here shows the new row's
        // id.
        Log.d(TAG, "Inserted new note, ID: " + note.getId());
        cursor5.requery();
    }


    /**
     * 添加功能记录
     * @param type 功能名称
     *             唯一标识
     *             图片
     */
    public static void addFunctionLog(String type, String name, int icon) {
        // No date is stored for function logs; their lists order by id instead.
        final FunctionLog note = new FunctionLog(null, type, name, icon);
        getFunctionDao().insert(note);
        Log.d(TAG, "Inserted new note, ID: " + note.getId());
        cursor4.requery();
    }

    /**
     * 添加搜索记录
     * @param content 搜索内容
     * @param type 搜索类型
     */
    public static void addSearchLog(String type, String name, String content, int icon) {
        final SearchLog note = new SearchLog(null, type, name, content, icon, DateUtils.dateToStr(new Date()));
        getSearchDao().insert(note);
        Log.d(TAG, "Inserted new note, ID: " + note.getId());
        cursor3.requery();
    }


    /**
     * 更新常用申请内容
     * @param name 搜索内容
     */
    public static void UpdateSearchLog(String name) {
        // Refreshes the matching entry's date to now, so searchLog, which orders by date
        // descending, lists it first; an unknown name changes nothing.
        SearchLog log = getSearchDao().queryBuilder().where(SearchLogDao.Properties.Name.eq(name)).build().unique();
        if(log!=null){
            log.setDate(DateUtils.dateToStr(new Date()));
            getSearchDao().update(log);
        }
    }

    /**
     * @param buyphone   购买方电话
     * @param buysbh     购买方税标号
     * @param buyname    购买方名称
     * @param buyaddress 购买方地址
     * @param buycont    购买方联系人
     * @param tradename  商品名称
     * @param model      型号
     * @param unit       单位
     * @param number     数量
     * @param unitprice  单价
     * @param money      金额
     * @param taxrate    税率
     * @param taxlimit   税额
     * @param sum        无税总和
     */
    public static void addNote(String buyphone, String buysbh, String buyname, String buyaddress, String buycont,
                               String tradename, String model, String unit, String number, String unitprice,
                               String money, String taxrate, String taxlimit, String sum, String user, String type, String dh) {
        // The Invoice constructor takes goods fields before buyer fields, unlike this method's
        // parameter order, so keep both orders matched when adding or moving a field.
        final Invoice note = new Invoice(null, tradename, model, unit, number, unitprice, money, taxrate, taxlimit,
                buyphone, buysbh, buyname, buyaddress, buycont, sum, user, type, dh,DateUtils.dateToStr(new Date()));
        getInvoiceDao().insert(note);
        Log.d(TAG, "Inserted new note, ID: " + note.getId());
        cursor.requery();
    }

    /**
     * All name logs, oldest date first.
     */
    public static List<NameLog> namesearch() {
        Query<NameLog> query = getNameLogDao().queryBuilder()
                .orderAsc(NameLogDao.Properties.Date)
                .build();
        List<NameLog> notes = query.list();
        // These static flags switch on greenDAO's SQL and value logging for queries built
        // afterwards; the query above was already built and run.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }

    public static  List<SignContacts> SignContactssearch() {
        // All contacts, newest date first.
        Query<SignContacts> query = getSignContactsDao().queryBuilder().orderDesc(SignContactsDao.Properties.Date)
                .build();
        List<SignContacts> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }

    public static List<SBRecord> Sbsearch() {
        // All SB records, newest date first.
        Query<SBRecord> query = getSBRecordDao().queryBuilder()
                .orderDesc(SBRecordDao.Properties.Date)
                .build();
        List<SBRecord> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }

    public static List<SBRecord> SbsearchName(String name) {
        // Only records whose name equals the argument exactly, oldest first; an unknown name
        // yields an empty list.
        Query<SBRecord> query = getSBRecordDao().queryBuilder()
                .orderAsc(SBRecordDao.Properties.Date)
                .where(SBRecordDao.Properties.Name.eq(name))
                .build();
        List<SBRecord> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }

    public static List<FunctionLog> Functionsearch() {
        // All function logs in ascending id order.
        Query<FunctionLog> query = getFunctionDao().queryBuilder()
                .orderAsc(FunctionLogDao.Properties.Id)
                .build();
        List<FunctionLog> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }

    public static List<FunctionLog> Functionsearch(String s) {
        // Substring match: s = "pay" matches any name containing "pay"; any % or _ inside s also
        // acts as a LIKE wildcard.
        Query<FunctionLog> query = getFunctionDao().queryBuilder()
                .where(FunctionLogDao.Properties.Name.like("%"+s+"%"))
                .build();
        List<FunctionLog> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }

    public static List<SearchLog> searchLog() {
        // At most the 15 newest search entries, newest first.
        Query<SearchLog> query = getSearchDao().queryBuilder()
                .orderDesc(SearchLogDao.Properties.Date)
                .limit(15)
                .build();
        List<SearchLog> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }
    /**
     * 查询操作
     */
    public static List<Invoice> search(String user) {
        // Invoices of one user only, oldest date first.
        Query<Invoice> query = getInvoiceDao().queryBuilder()
                .where(InvoiceDao.Properties.User.eq(user))
                .orderAsc(InvoiceDao.Properties.Date)
                .build();
        List<Invoice> notes = query.list();
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return notes;
    }


    /**
     * 根据日期删除数据，并跟新全局数据
     */
    public static void deleteitem(String date, int pos) {
        // pos indexes the list of invoices whose date equals date exactly; it must be from 0 to
        // size minus 1, or get(pos) throws IndexOutOfBoundsException.
        List<Invoice> invoice = getInvoiceDao().queryBuilder()
                .where(InvoiceDao.Properties.Date.eq(date))
                .build().list();
        getInvoiceDao().deleteByKey(invoice.get(pos).getId());
        cursor.requery();
    }
    /**
     * 根据主键删除数据
     */

    public static void deletename(Long id) {
        getNameLogDao().deleteByKey(id);
        cursor2.requery();
    }

    /**
     * 删除常用搜索数据
     */
    public static void deleteSearch() {
        // Clears the whole search history.
        getSearchDao().deleteAll();
        cursor3.requery();
    }

    /**
     * 根据日期删除
     */
    public static void deleteitem(String date) {
        // Deletes every invoice with exactly this date string in one transaction; no match gives
        // an empty list and nothing is deleted.
        List<Invoice> invoice = getInvoiceDao().queryBuilder()
                .where(InvoiceDao.Properties.Date.eq(date))
                .build().list();
        getInvoiceDao().deleteInTx(invoice);
        cursor.requery();
    }


}
