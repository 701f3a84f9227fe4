/*
 * Carries one folder's name and its image paths between activities as a Parcelable. writeToParcel
 * writes the name and then the list, and CREATOR reads them back in that same order, so both sides
 * must change together.
 */
package com.android.sys.component.photo;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹Bean
 *
 */
@SuppressLint("ParcelCreator") 
public class FileTraversal implements Parcelable{
	
	public static final Creator<FileTraversal> CREATOR = new Creator<FileTraversal>() {
		
		@Override
		public FileTraversal[] newArray(int size) {
			return null;
		}
		
		@Override
		public FileTraversal createFromParcel(Parcel source) {
			FileTraversal traversal = new FileTraversal();
			traversal.folderName = source.readString();
			// The list is read with this class's loader, and the result replaces the default empty
			// list.
			traversal.imagePaths = source.readArrayList(FileTraversal.class.getClassLoader());
			return traversal;
		}
	};

	public String folderName;
	public List<String> imagePaths = new ArrayList<String>();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(folderName);
		dest.writeList(imagePaths);
	}
}
