/*
 * Reports and clears app cache storage, resolves app-specific folders and files, and reads, writes
 * and copies files, logging failures instead of throwing them. getAppRootDirPath picks the storage
 * root, getDirFolder creates a named folder under it, and getDirFile and getUrlFile build file
 * handles inside that folder for saveFile to write to. The size methods recurse with getFolderSize
 * and pass the byte total to getFormatFileSize, while clearAllCache walks the same cache locations
 * with deleteDir. Image copies bypass that root and go under an external-storage folder named
 * CardApp.
 */
package com.welbelia.utils.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

import org.joda.time.DateTime;

public class FileUtil {
	public static final String DIR_FOLDER_pdf = "pdf";
	private static String TAG = "FileUtil";
	/**
	 * Adds the internal cache, the ImageLoader disk cache directory and, only when external
	 * storage is mounted, the external cache, then formats the byte total.
	 */
	public static String getCacheFileSize(Context context) {
		long iCacheFileSize = 0;

		iCacheFileSize += getFolderSize(context.getCacheDir());
		
		iCacheFileSize += getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory());

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			iCacheFileSize += getFolderSize(context.getExternalCacheDir());
		}
		
		return getFormatFileSize(iCacheFileSize);
	}

	/**
	 * Recurses into subdirectories and adds file lengths. A null directory, or one whose listFiles
	 * returns null because it is not a directory or cannot be read, counts as 0.
	 */
	public static long getFolderSize(File dir) {
		long iFolderSize = 0;
		if (dir != null) {
			File[] files = dir.listFiles();

			if (files != null) {
				for (int i = 0; i < files.length; i++) {

					if (files[i].isDirectory()) {
						iFolderSize += getFolderSize(files[i]);

					} else {
						iFolderSize += files[i].length();
					}
				}
			}
		}

		return iFolderSize;
	}

	/**
	 * Each step divides by 1024 again to choose the unit, then rounds half up to two decimals in
	 * that unit. For example, 1536 bytes gives temp 1.5, then 0.0015 after the second division, so
	 * the result is 1.50 KB. Anything under 1024 bytes is shown as 0 KB.
	 */
	public static String getFormatFileSize(double iFileSize) {
		double filesize = iFileSize;

		double temp = filesize / 1024d;
		String stringSize = "";

		if (temp < 1) {
			stringSize = "0" + " KB";
		} else {
			temp = temp / 1024d;

			if (temp < 1) {
				stringSize = new BigDecimal(Double.toString(filesize / 1024d)).setScale(2,BigDecimal.ROUND_HALF_UP).toPlainString();

				stringSize += " KB";
			} else {
				temp = temp / 1024d;

				if (temp < 1) {
					stringSize = new BigDecimal(filesize / (1024d * 1024d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

					stringSize += " MB";
				} else {
					temp = temp / 1024d;

					if (temp < 1) {

						stringSize = new BigDecimal(filesize / (1024d * 1024d * 1024d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

						stringSize += " GB";
					} else {

						stringSize = new BigDecimal(filesize / (1024d * 1024d * 1024d * 1024d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();

						stringSize += " TB";
					}
				}
			}
		}

		return stringSize;
	}

	/**
	 * Three cache locations are cleared: the internal and external cache directories and the
	 * ImageLoader disk cache. The ImageLoader memory cache is cleared as well.
	 */
	public static void clearAllCache(Context context) {
		
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());

        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * Deletes every file in the tree recursively but leaves the directories themselves, including
	 * dir, in place.
	 */
	public static void deleteDir(File dir) {
		if (dir != null) {
			File[] files = dir.listFiles();

			if (files != null) {
				for (int i = 0; i < files.length; i++) {

					if (files[i].isDirectory()) {
						deleteDir(files[i]);

					} else {
						files[i].delete();
					}
				}
			}
		}
	}

	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		}
		return false;
	}

	public static boolean isExternalStorageReadable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			return true;
		}
		return false;
	}

	//get app root dir
	public static String getAppRootDirPath(Context context) {
        String rootDir = null;

        if(FileUtil.isExternalStorageWritable()) {
            File file = context.getExternalFilesDir(null);

            if(file != null)
                rootDir = file.getPath();
            else
                rootDir = Environment.getExternalStorageDirectory().toString();
        } else {
            rootDir = context.getFilesDir().getPath();
        }
        
        return rootDir;
	}

	/**
	 * Creates the folder and any missing parents on demand, so callers can write into the returned
	 * path straight away.
	 */
	public static File getDirFolder(Context context, String folderName) {
        String rootDir = getAppRootDirPath(context);
        File folder = new File(rootDir, folderName);

        if (!folder.exists())
            folder.mkdirs();
        
        return folder;
	}

	/**
	 * Only the parent folder is ensured. The file itself is not created here and is made when
	 * saveFile opens a stream on it.
	 */
	public static File getDirFile(Context context, String folderName, String fileName) {
        fileName = SysRes.escapeUrlKeyWord4FileName(fileName);

        File folder = getDirFolder(context, folderName);
        File file = new File(folder, fileName);
        if (!file.exists())
            folder.mkdirs();
        
        return file;
	}

	/**
	 * Takes the file name from the URL's last path segment, so a URL whose path ends in
	 * /docs/report.pdf maps to report.pdf inside folderName.
	 */
	public static File getUrlFile(Context context, String folderName, String urlStr) {
        Uri uri = Uri.parse(urlStr);
        
        return getDirFile(context, folderName, uri.getLastPathSegment());
	}

	/**
	 * Overwrites any existing file, because the stream is opened without append. The text is
	 * encoded with the platform default charset, and errors are logged rather than thrown.
	 */
	public static void saveFile(Context context, String fileName, String folderName, String content) {
		File file = getDirFile(context, folderName, fileName);
        
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] data = content.getBytes();
            fos.write(data);
            fos.flush();
        }catch (FileNotFoundException e) {
        	L.e(e);
        }catch (IOException e) {
         	L.e(e);
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                	L.e(e);
                }
            }
        }
	}

	public static String readFile(String filePath) {
        // The whole file is read; a missing file yields 512 zero bytes in the string.
        byte[] data = new byte[512];
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            // The buffer is sized to the file, and the loop keeps reading because a single read
            // may return fewer bytes than requested.
            data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = fis.read(data, off, data.length - off)) != -1) {
                off += n;
            }
        }catch (FileNotFoundException e) {
        	L.e(e);
        }catch (IOException e) {
        	L.e(e);
        }finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                	L.e(e);
                }
            }
        }
		
		// Decodes with the platform default charset.
		return new String(data);
	}
	
	/** 
	 * save photo 
	 */  
	public static String copyImgFile(Context context, String oriFile, String barCode){
		// The name joins the bar code and the current epoch milliseconds, so bar code A1 at 1000
		// ms gives A1_1000.png. The folder is named after the application.
		String fileName = String.format("%1$s_%2$s.png", barCode, (new DateTime()).getMillis());
		return copyImgFile(oriFile, fileName, SysRes.getApplicationName(context));
	}
	
	/** 
	 * save photo 
	 */  
	@SuppressWarnings("resource")
	public static String copyImgFile(String oriFile, String fileName, String folderPath){  
		// The target is <external storage>/CardApp/<folderPath>/<fileName>.
		String path = Environment.getExternalStorageDirectory().toString();
	    File sourceLocation = new File(oriFile);
        String location = path + "/CardApp/" + folderPath;
        File dir = new File(location);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File targetLocation = new File (dir, fileName);
        L.v(TAG, "sourceLocation: " + sourceLocation, new Object[0]);
        L.v(TAG, "targetLocation: " + targetLocation, new Object[0]);
        
        try {
        	// 1. Check source exists
            if (sourceLocation.exists()) {

                // 2. Create streams
                InputStream  in  = new FileInputStream(sourceLocation);
                OutputStream out = new FileOutputStream(targetLocation);

                // 3. Copy
                byte[] buf = new byte[1024];
                int    len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                // 4. Release resources
                in.close();
                out.close();
                
                L.v(TAG, "Copy file successful.", new Object[0]);
                L.v(TAG, "原圖片：" + oriFile, new Object[0]);
                L.v(TAG, "新圖片：" + location, new Object[0]);
            } else {
                L.v(TAG, "Copy file failed. Source file missing.", new Object[0]);
            }
        } catch (NullPointerException e) {
            L.e(e);
        } catch (Exception e) {
            L.e(e);
        } 
		
		// The target path is returned even when the source was missing or the copy failed, so
		// callers cannot tell success from this value.
		return targetLocation.getPath(); 
	}
}
