/*
 * Keeps a local SQLite copy of the phone's contacts and of a user list, and searches both by
 * prefix. Contacts flow from the system contacts provider through loadSystemContacts into
 * saveContacts, which replaces the contacts table. Users arrive as UserModel lists and replace the
 * userlist table through saveUsers. The async methods hand Runnable tasks to
 * AppDataRequest.runInBackground; those tasks write into the public list fields and then post a
 * dataManager message, so callers read the getters after that message. The first getInstance call
 * in a process runs the constructor, which empties both tables.
 */
package com.rentadex.zhuazhua.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.data.ContactEntry;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.zhuazhua.protocol.CommonDataProto.PetInfo;
import com.zhuazhua.protocol.ModelPROTO.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ContactStore {
	
	/**
	 * Filled by ContactRefreshTask; null until the first background refresh assigns it.
	 */
	public List<ContactEntry> contactList;
	
	/**
	 * Set by ContactSearchTask; each search replaces the previous list.
	 */
	public List<ContactEntry> searchResults;
	
	/**
	 * Set by UserSearchTask with the result of queryUsersByKeyword.
	 */
	public List<UserModel> userList;
	
	protected static ContactStore instance;
	
    /**
     * Obtain a writable instance of the application database
     */
    public static SQLiteDatabase getDatabase() {
        return DatabaseHelper.getInstance().getWritableDatabase();
    }
	
	public ContactStore() {
		// Every construction drops both tables and recreates them empty, so rows saved earlier are
		// gone once the singleton is created.
		SQLiteDatabase database = getDatabase();
		database.execSQL("drop table if exists userlist");
		database.execSQL("drop table if exists contacts");
        database.execSQL("create table contacts(" +
        		"_id integer not null primary key autoincrement, " +
        		"name varchar(50), " +
        		"name_alias varchar(10), " +
        		"phone varchar(30), " +
        		"type varchar(50)," +
        		"photo varchar(50))");
        database.execSQL("create table userlist(" +
        		"_id integer not null primary key autoincrement, " +
        		"name varchar(50), " +
        		"phone varchar(30), " +
        		"userid varchar(50), " +
        		"headimg varchar(50), " +
        		"petname varchar(30), " +
        		"petid varchar(30))");
	}
	
    /**
     * Synchronized so that two threads calling at once cannot both run the table-dropping
     * constructor.
     */
    public static synchronized ContactStore getInstance() {
        if (instance == null) {
            instance = new ContactStore();
        }
        return instance;
    }
	
	/**
	 * Prefix search on the phone column. For example, "138" is bound as "138%" and matches
	 * "13812345678". Only name, phone and photo are copied into each ContactEntry, and results
	 * come in insertion order.
	 */
	public static List<ContactEntry> queryContactsByPhone(
			Context context, String queryString) {
		List<ContactEntry> resultList = new ArrayList<ContactEntry>();
		SQLiteDatabase database = getDatabase();
		
		Cursor cursor = database.rawQuery("select * from contacts where " +
				"phone like ? order by _id", new String[] { queryString + "%" });
		while (cursor.moveToNext()) {
			ContactEntry entry = new ContactEntry();
			entry.setName(cursor.getString(cursor.getColumnIndex("name")));
			entry.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			entry.setPhoto(cursor.getString(cursor.getColumnIndex("photo")));
			resultList.add(entry);
		}
		cursor.close();
		database.close();
		
		return resultList;
	}
	
	/**
	 * The keyword chooses the column. Digits only, such as "138", searches phone; anything else,
	 * such as "Li", searches name. Both queries bind the keyword plus "%" as a prefix pattern. An
	 * empty keyword matches ^[0-9]*$, so it runs the phone query with "%" and returns every row.
	 */
	public static List<UserModel> queryUsersByKeyword(String queryString) {
		List<UserModel> resultList = new ArrayList<UserModel>();
		SQLiteDatabase database = getDatabase();
		
		String querySql = "select * from userlist where " +
				"phone like ? order by _id";
		String nameQuerySql = "select * from userlist where " +
				"name like ? order by _id";
		
		try {
			Pattern pattern = Pattern.compile("^[0-9]*$");
			if (!pattern.matcher(queryString).matches()) {
				querySql = nameQuerySql;
			}
		} catch (Exception e){
		}
		
		Cursor cursor = database.rawQuery(querySql, new String[] { queryString + "%" });
		while (cursor.moveToNext()) {
			List<PetInfo> petsList = new ArrayList<PetInfo>();
			UserModel.Builder userModel = UserModel.newBuilder();
			userModel.setName(cursor.getString(cursor.getColumnIndex("name")));
			userModel.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			// saveUsers stores userid and petid as text; they are parsed back to long here.
			userModel.setUserId(Long.parseLong(cursor.getString(cursor.getColumnIndex("userid"))));
			userModel.setHeadImg(cursor.getString(cursor.getColumnIndex("headimg")));
			
			PetInfo.Builder pet = PetInfo.newBuilder();
			// Each row rebuilds a user with exactly one pet. A user saved without pets comes back
			// with pet id 0 and an empty nickname.
			pet.setPetId(Long.parseLong(cursor.getString(cursor.getColumnIndex("petid"))));
			pet.setNickName(cursor.getString(cursor.getColumnIndex("petname")));
			
			petsList.add(pet.build());
			userModel.addAllPets(petsList);
			resultList.add(userModel.build());
		}
		cursor.close();
		database.close();
		return resultList;
	}
	
	/**
	 * Replaces the whole contacts table with contactList inside one transaction. A failure during
	 * the drop, create or inserts rolls all of them back and leaves the previous table.
	 */
	public static void saveContacts(Context context, List<ContactEntry> contactList) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
        	database.execSQL("drop table if exists contacts");
            database.execSQL("create table contacts(" +
            		"_id integer not null primary key autoincrement, " +
            		"name varchar(50), " +
            		"name_alias varchar(10), " +
            		"phone varchar(30), " +
            		"type varchar(50)," +
            		"photo varchar(50))");
            
            for (ContactEntry contact: contactList) {
            	 String insertSqlString = "insert into contacts(" +
             			"name,name_alias,phone,type,photo) " +
             			"values(?,?,?,?,?)";
            	// String.valueOf turns a null field into the text "null" rather than SQL NULL.
            	// name_alias holds PinyinHelper.toPinyin of the name.
            	database.execSQL(insertSqlString, new Object[] {
            			String.valueOf(contact.getName()),
            			String.valueOf(PinyinHelper.toPinyin(contact.getName())),
            			String.valueOf(contact.getPhone()),
            			String.valueOf(contact.getPhoto()),
            			String.valueOf(contact.getPhoto())});
            }
            
            // Without this mark, endTransaction rolls back the drop and all inserts.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
	}
	
	/**
	 * Replaces the whole userlist table in one transaction, writing one row per user.
	 */
	public static void saveUsers(List<UserModel> userList) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
        	database.execSQL("drop table if exists userlist");
            database.execSQL("create table userlist(" +
            		"_id integer not null primary key autoincrement, " +
            		"name varchar(50), " +
            		"phone varchar(30), " +
            		"userid varchar(50), " +
            		"headimg varchar(50), " +
            		"petname varchar(30), " +
            		"petid varchar(30))");
            
            for (UserModel user: userList) {
            	long petId = 0;
            	String petName = "";
            	// Only the first pet is kept. A user with no pets is stored with pet id 0 and an
            	// empty pet name.
            	if (user.getPetsList().size() > 0) {
            		petId = user.getPetsList().get(0).getPetId();
            		petName = user.getPetsList().get(0).getNickName();
            	}
            	
            	String username = user.getName();
            	// Falls back to the nickname when the name is null or empty.
            	if (TextUtils.isEmpty(username)) {
            		username = user.getNickName();
            	}
            		
            	String insertSqlString = "insert into userlist(" +
            			"name,phone,userid,headimg,petname,petid) " +
            			"values(?,?,?,?,?,?)";
            	database.execSQL(insertSqlString, new Object[] {
            			String.valueOf(username),
            			String.valueOf(user.getPhone()),
            			String.valueOf(user.getUserId()),
            			String.valueOf(user.getHeadImg()),
            			String.valueOf(petName),
            			String.valueOf(petId)});
            }
            
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            database.close();
        }
	}
	/**
	 * 获取联系人列表
	 * @param context
	 * @return
	 */
	public static List<ContactEntry> loadSystemContacts(Context context) {
		// Builds one ContactEntry per phone number. A contact with two numbers gives two entries
		// sharing name and photo id; a contact with no numbers gives none. Contacts are visited in
		// localized display-name order.
		List<ContactEntry> contactList = new ArrayList<ContactEntry>();
    	ContentResolver resolver = context.getContentResolver();
    	Cursor contactIdCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, 
    			null, null, null, "display_name COLLATE LOCALIZED ASC");
    	// Init the contact info
    	while(contactIdCursor.moveToNext()) {
    		String username = contactIdCursor.getString(
    				contactIdCursor.getColumnIndex(
    						ContactsContract.Contacts.DISPLAY_NAME));
    		String photoId = contactIdCursor.getString(
    				contactIdCursor.getColumnIndex(
    						ContactsContract.Contacts.PHOTO_ID));
    		String contactId = contactIdCursor.getString(
					contactIdCursor.getColumnIndex(
							ContactsContract.Contacts._ID));
    		
    		//查找该联系人的phone信息
			Cursor phonesCursor = resolver.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
					null, 
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID
						+ " = " + contactId, 
					null, null);
			
			while (phonesCursor.moveToNext()) {
				ContactEntry entry = new ContactEntry();
				entry.setName(username);
				entry.setPhoto(photoId);
				
				String phone = phonesCursor.getString(phonesCursor.getColumnIndex(
    					ContactsContract.CommonDataKinds.Phone.NUMBER));
				entry.setPhone(phone);
				
				contactList.add(entry);
			}
			// Each per-contact phone cursor is closed before the next contact is read.
			phonesCursor.close();
    	}
    	contactIdCursor.close();
    	return contactList;
	}
	
	/**
	 * Returns the default_contacts_head drawable unless contactId names a Data row whose photo
	 * blob is present. A null or empty id, no matching row, or a null blob all keep the default.
	 */
	public static Bitmap loadContactAvatar(Context context, String contactId) {
		// Load default photo for null pointer
		Bitmap contactPhoto = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.default_contacts_head);
		
		if (contactId != null && !"".equals(contactId)) {
			Cursor photoCursor = null;
			
			String columns[] = new String[] {
					ContactsContract.CommonDataKinds.Photo.PHOTO
			};
			// The id is matched against the data row id and bound as a parameter rather than
			// concatenated.
			String where = ContactsContract.Data._ID + " = ?";
			
			photoCursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, columns, where, new String[] { contactId }, null);
			
			if (photoCursor != null) {
				if (photoCursor.moveToFirst()) {
					byte[] photoData = photoCursor.getBlob(
							photoCursor.getColumnIndex(
									ContactsContract.CommonDataKinds.Photo.PHOTO));
					if (photoData != null) {
						contactPhoto = BitmapFactory.decodeByteArray(
								photoData, 0, photoData.length);
					}
				}
				photoCursor.close();
			}
		}
		return contactPhoto;
	}
	
	/**
	 * Returns at once. contactList changes later on a background thread, and message 3018 follows.
	 */
	public void refreshContactsAsync(Context context) {
		AppDataRequest.runInBackground(new ContactRefreshTask(this, context));
	}
	
	public List<ContactEntry> getContactList() {
		return contactList;
	}
	
	/**
	 * Returns at once. getSearchResults still gives the previous result until message 3019 is
	 * posted.
	 */
	public void searchContactsAsync(Context context, String queryString) {
		AppDataRequest.runInBackground(new ContactSearchTask(this, context, queryString));
	}
	
	public List<ContactEntry> getSearchResults() {
		return searchResults;
	}
	
	/**
	 * Saves on a background thread; no message is posted when it finishes.
	 */
	public void saveUsersAsync(List<UserModel> users) {
		AppDataRequest.runInBackground(new UserSaveTask(this, users));
	}
	
	/**
	 * The result lands in userList and is followed by message 3020.
	 */
	public void searchUsersAsync(String queryString) {
		AppDataRequest.runInBackground(new UserSearchTask(this, queryString));
	}
	
	public List<UserModel> getUserList() {
		return userList;
	}
	
}
