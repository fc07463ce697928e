/*
 * Owns the app's single SQLite file and hands out one lazily built DAO of each kind, each
 * constructed with this helper so it can open the database. A fresh install runs onCreate, which
 * builds every table from the DAOs' static create statements. An existing file at a lower version
 * runs onUpgrade, which applies every schema step newer than the stored version. The version
 * number passed to the superclass decides which path runs, so a schema change needs a higher
 * version and a matching step in both places.
 */
package com.eldaren.prints.engineer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldaren.prints.engineer.MyApplication;

public class PrintsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set on the first getInstance call and kept for the rest of the process; nothing here clears
     * it.
     */
    private static PrintsDatabaseHelper instance;

    /**
     * Private, so the only instance comes from getInstance. The file is prints.db at schema
     * version 11, and raising that number is what makes SQLiteOpenHelper call onUpgrade on
     * existing installs.
     */
    private PrintsDatabaseHelper(Context context) {
        super(context, "prints.db", null, 11);
    }

    /**
     * synchronized stops two threads from each building a helper. The context comes from
     * MyApplication.getInstance(), so that call must already return a usable context when the
     * helper is first requested.
     */
    public synchronized static PrintsDatabaseHelper getInstance() {
        if (instance == null) {
            instance = new PrintsDatabaseHelper(MyApplication.getInstance());
        }
        return instance;
    }

    /**
     * Each DAO field stays null until its getter first runs, and later calls return the same
     * object. Unlike getInstance, these getters are not synchronized.
     */
    private MessageDao messageDao;
    private RecvInfoDao recvInfoDao;
    private UserInfoDao userInfoDao;
    private ContactDao contactDao;
    private DepartmentContactDao departmentContactDao;
    private UnReportTroubleDao unReportTroubleDao;
    private AtMsgDao atMsgDao;
    private FriendContactDao friendContactDao;
    private HouseKeeperGroupDao houseKeeperGroupDao;
    private OrganizationDao organizationDao;

    /**
     * Every getter below follows the same pattern: build the DAO with this helper on first use,
     * cache it in its field, and return the cached object afterwards.
     */
    public MessageDao getMessageDao() {
        if (messageDao == null) {
            messageDao = new MessageDao(this);
        }
        return messageDao;
    }

    public RecvInfoDao getRecvInfoDao() {
        if (recvInfoDao == null) {
            recvInfoDao = new RecvInfoDao(this);
        }
        return recvInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        if (userInfoDao == null) {
            userInfoDao = new UserInfoDao(this);
        }
        return userInfoDao;
    }

    public ContactDao getContactDao() {
        if (contactDao == null) {
            contactDao = new ContactDao(this);
        }
        return contactDao;
    }

    public DepartmentContactDao getDepartmentContactDao() {
        if (departmentContactDao == null) {
            departmentContactDao = new DepartmentContactDao(this);
        }
        return departmentContactDao;
    }

    public UnReportTroubleDao getUnReportTroubleDao() {
        if (unReportTroubleDao == null) {
            unReportTroubleDao = new UnReportTroubleDao(this);
        }
        return unReportTroubleDao;
    }

    public AtMsgDao getAtMsgDao() {
        if (atMsgDao == null) {
            atMsgDao = new AtMsgDao(this);
        }
        return atMsgDao;
    }

    public FriendContactDao getFriendContactDao() {
        if (friendContactDao == null) {
            friendContactDao = new FriendContactDao(this);
        }
        return friendContactDao;
    }

    public HouseKeeperGroupDao getHouseKeeperGroupDao() {
        if (houseKeeperGroupDao == null) {
            houseKeeperGroupDao = new HouseKeeperGroupDao(this);
        }
        return houseKeeperGroupDao;
    }

    public OrganizationDao getOrganizationDao() {
        if (organizationDao == null) {
            organizationDao = new OrganizationDao(this);
        }
        return organizationDao;
    }


    /**
     * SQLiteOpenHelper calls this only when the file has no schema yet, and onUpgrade is then
     * skipped. These ten statements alone therefore define a fresh install's schema, and they must
     * already contain every column the upgrade steps add.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created inside one transaction, which commits only because
        // setTransactionSuccessful is reached before endTransaction.
        db.beginTransaction();
        db.execSQL(MessageDao.createTableSql());
        db.execSQL(RecvInfoDao.createTableSql());
        db.execSQL(UserInfoDao.buildCreateTableSql());
        db.execSQL(ContactDao.createTableSql());
        db.execSQL(DepartmentContactDao.createTableSql());
        db.execSQL(UnReportTroubleDao.createTableSql());
        db.execSQL(AtMsgDao.createTableSql());
        db.execSQL(FriendContactDao.createTableSql());
        db.execSQL(HouseKeeperGroupDao.createTableSql());
        db.execSQL(OrganizationDao.createTableSql());
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Each block tests only oldVersion, so the blocks add up: a database at version 9 runs the
     * blocks for 10 and 11, and one at version 1 runs all ten. newVersion is never read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // ALTER TABLE ADD COLUMN throws if the column already exists. Catching and printing the
        // error lets the remaining steps still run.
        if (oldVersion < 2) {
            try {
                db.execSQL("ALTER TABLE t_cm_contacts_info ADD COLUMN name_pinyin TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 3) {
            try {
                // Statements that share one try stop at the first failure: if un_read_count
                // already exists, at_me_count and at_me_msg_key are not attempted in this block.
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN un_read_count INTEGER");
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN at_me_count INTEGER");
                // SQLite gives LONG no special meaning. The type name contains no INT, so the
                // column gets NUMERIC affinity, which still stores whole numbers as integers.
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN at_me_msg_key LONG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This statement sits outside any try, so an exception here propagates out of
            // onUpgrade instead of being printed.
            db.execSQL(AtMsgDao.createTableSql());
        }

        if (oldVersion < 4) {
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN acc_qual INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN svr_list_qual INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN duty_ctrl_qual INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN solu_paper_qual INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A separate try keeps a failure on t_user_info from skipping the t_contacts_info
            // columns.
            try {
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN edit INTEGER");
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN chat INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Steps 5 through 10 each add user or contact columns the same way; running one again on a
        // table that already has the column only prints an error.
        if (oldVersion < 5) {
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN protype TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 6) {
            try {
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN protype TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 7) {
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN part_recommend_qual INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 8) {
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN income_qual INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 9) {
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN present_qual INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN dispatch_qual INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 10) {
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN supervise_qual INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN steward_qual INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The largest step. It adds columns to the tables the comments label as conversations,
        // users, messages and contacts, creates three tables, and deletes some conversation rows.
        // Most statements sit in their own try, so one column that already exists does not block
        // the others.
        if (oldVersion < 11) {
            // 对话
            try {
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN pinned_time LONG");
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN is_pinned INTEGER");
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN is_un_disturb INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("ALTER TABLE t_message ADD COLUMN unread_count INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN from_type INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 用户
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN is_attached INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN is_company_normal INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN authed INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN sl_id LONG");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN svr_scope TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 消息
            try {
                db.execSQL("ALTER TABLE t_message ADD COLUMN img_width INTEGER");
                db.execSQL("ALTER TABLE t_message ADD COLUMN img_height INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_message ADD COLUMN mask_list TEXT");
                db.execSQL("ALTER TABLE t_message ADD COLUMN white_list TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 对话
            try {
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN group_num INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN is_member INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_recv_info ADD COLUMN time_stamp LONG");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 通讯录
            try {
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN calias TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN auth_state INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN company_name TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 替换信息
            try {
                db.execSQL("ALTER TABLE t_message ADD COLUMN replace_info TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 添加好友的通讯录
            db.execSQL(FriendContactDao.createTableSql());
            // 群助手群列表
            db.execSQL(HouseKeeperGroupDao.createTableSql());
            try {
                db.execSQL("ALTER TABLE t_friend_contacts_info ADD COLUMN cname TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN calias TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_hk_contacts_info ADD COLUMN factory_is_temp INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_message ADD COLUMN local_path TEXT");
                db.execSQL("ALTER TABLE t_message ADD COLUMN file_time INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This statement uses CREATE TABLE IF NOT EXISTS, so running it when the table already
            // exists does nothing.
            db.execSQL(OrganizationDao.createTableSql());

            try {
                db.execSQL("ALTER TABLE t_cm_contacts_info ADD COLUMN department_id INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN company_num INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN is_admin INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("ALTER TABLE t_cm_contacts_info ADD COLUMN is_admin INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN svr_local_qual INTEGER");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN brand_mgr_qual INTEGER");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN email TEXT");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN autograph TEXT");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN address TEXT");
                db.execSQL("ALTER TABLE t_user_info ADD COLUMN department_name TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN email TEXT");
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN autograph TEXT");
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN address TEXT");
                db.execSQL("ALTER TABLE t_contacts_info ADD COLUMN department_name TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 删除指定用户id的单聊对话
            try {
                // The id list is a fixed literal. Rows with talk_type 0 and a listed user_id are
                // removed only during an upgrade from a version below 11.
                db.execSQL("DELETE FROM t_recv_info WHERE talk_type = 0 AND user_id IN (1,3,4,5,6,7,9,10)");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 删除指定群类型的群聊对话
            try {
                // Same cleanup for rows with talk_type 1 whose g_type is in the literal list; a
                // failure is printed and onUpgrade returns normally.
                db.execSQL("DELETE FROM t_recv_info WHERE talk_type = 1 AND g_type IN (1,2,3,5,6)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
