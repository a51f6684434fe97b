/*
 * Pairs an Android permission name with two string resource ids, a description and its matching
 * _FOR text, and builds a lookup table of these keyed by permission name. getSystemPermissions
 * creates a new map on every call, so a caller can change its copy without affecting others.
 */
package cn.landania.app.model;

import android.Manifest;
import android.util.ArrayMap;

import cn.landania.app.R;

import java.io.Serializable;

public class PermissionDesc implements Serializable {
	/**
	 * Package-private, so classes in this package can read these fields without the getters.
	 */
	String permissionStr;
	int permissionDescId;
	int permissionForId;

	public PermissionDesc(String permissionStr, int permissionDesc, int permissionFor) {
		this.permissionStr = permissionStr;
		this.permissionDescId = permissionDesc;
		this.permissionForId = permissionFor;
	}

	/**
	 * Builds seven entries, each keyed by the same permission string it stores.
	 * READ_EXTERNAL_STORAGE reuses the WRITE_EXTERNAL_STORAGE strings and ACCESS_COARSE_LOCATION
	 * reuses the ACCESS_FINE_LOCATION strings, so both members of each pair show the same text.
	 */
	public static final ArrayMap<String,PermissionDesc> getSystemPermissions(){
		ArrayMap<String,PermissionDesc> systemPermissions = new ArrayMap<>();
		systemPermissions.put(Manifest.permission.READ_PHONE_STATE, new PermissionDesc(Manifest.permission.READ_PHONE_STATE, R.string.READ_PHONE_STATE, R.string.READ_PHONE_STATE_FOR));
		systemPermissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,new PermissionDesc(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.WRITE_EXTERNAL_STORAGE, R.string.WRITE_EXTERNAL_STORAGE_FOR));
		systemPermissions.put(Manifest.permission.READ_EXTERNAL_STORAGE,new PermissionDesc(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.WRITE_EXTERNAL_STORAGE, R.string.WRITE_EXTERNAL_STORAGE_FOR));
		systemPermissions.put(Manifest.permission.ACCESS_FINE_LOCATION,new PermissionDesc(Manifest.permission.ACCESS_FINE_LOCATION, R.string.ACCESS_FINE_LOCATION, R.string.ACCESS_FINE_LOCATION_FOR));
		systemPermissions.put(Manifest.permission.ACCESS_COARSE_LOCATION,new PermissionDesc(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.ACCESS_FINE_LOCATION, R.string.ACCESS_FINE_LOCATION_FOR));
		systemPermissions.put(Manifest.permission.CALL_PHONE ,new PermissionDesc(Manifest.permission.CALL_PHONE , R.string.CALL_PHONE, R.string.CALL_PHONE_FOR));
		systemPermissions.put(Manifest.permission.CAMERA ,new PermissionDesc(Manifest.permission.CAMERA, R.string.CAMERA, R.string.CAMERA_FOR));
		return systemPermissions;
	}

	public int getPermissionDescId() {
		return permissionDescId;
	}

	public int getPermissionForId() {
		return permissionForId;
	}

	public String getPermissionStr() {
		return permissionStr;
	}

	public void setPermissionDescId(int permissionDescId) {
		this.permissionDescId = permissionDescId;
	}

	public void setPermissionForId(int permissionForId) {
		this.permissionForId = permissionForId;
	}

	public void setPermissionStr(String permissionStr) {
		this.permissionStr = permissionStr;
	}

}
