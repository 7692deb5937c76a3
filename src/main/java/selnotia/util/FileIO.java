/*
 * Builds app storage paths on external storage and offers static file helpers. The constructor
 * reads base, district and kind names from string resources; instance methods join them onto the
 * storage root as root/base/district or root/base/kind, create missing levels with makeDirs and
 * return null when that fails. Cache lookup and cleanup all resolve against root/base/district,
 * with images in its img_wh32 subfolder. The static helpers copy, size and delete files without an
 * instance.
 */
package selnotia.util;

import android.content.Context;
import android.os.Environment;

import selnotia.keshang.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileIO {

	static public String logTag = "FileIO-tag";

	protected Context context = null;
	
	protected String baseDir = null;
	protected String districtDir = null;
	
	protected String kind = null;
	
	public FileIO(Context _context){

		context = _context;
	    
	    // With a null context the three names stay null and only a log line records it.
	    if(context!= null){
			baseDir = context.getResources().getString(R.string.selnotia_base); 
			districtDir = context.getResources().getString(R.string.selnotia_district);

			kind = context.getResources().getString(R.string.ibg_kind);
	    }  
	    else{	    	
	    	Logger.log(logTag, "exception----- context is null!");
	    } 		
	}
	
	static  public FileIO newInstance(Context _context){
		
		return new FileIO(_context);
	}
	
	/**
	 * Copies in to out in 4 KB chunks, replacing out's content; streams close in finally with
	 * close errors ignored, so only open, read or write failures propagate.
	 */
	static public void copyFileStreams(File in, File out) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(in);
			os = new FileOutputStream(out);
			byte[] buffer = new byte[1024 * 4];
			for (int read; (read = is.read(buffer)) != -1;) {
				os.write(buffer, 0, read);
			}
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Marks the file for deletion at JVM exit only when getFileSize reports 0, which includes a
	 * missing or unreadable file; a file with content is left alone.
	 */
	static public void deleteFileOnExit(String fileName){
		
		File f = new File(fileName);  
		
		if(getFileSize(f)>0)
			return;
		
		f.deleteOnExit();
	}

	/**
	 * True when the path already exists, even as a plain file, or mkdirs succeeds; a null path
	 * gives false.
	 */
	static public boolean makeDirs(String path)
	{ 
		boolean ret = false;

		if (path == null) 
			return false; 	 

		File f = new File(path); 

		if (!f.exists()) {
			ret = f.mkdirs();
		} 
		else 	 
			ret = true; 	 

		return ret;
	}

	/**
	 * True if the file exists or was created; null, a failed create or a printed exception gives
	 * false.
	 */
	static public boolean createFile(File f){ 

		boolean ret = false; 	 

		try {
			if (f != null) {
				if (!f.exists()) {
					ret = f.createNewFile();
				} else
					ret = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 	 

		return ret;
	}



	/**
	 * copy file
	 * @param src
	 * @param to
	 */
	public static boolean copyFile(String src, String to) {
		boolean ret = false;
		try {  
			int byteread = 0;  
			File oldfile = new File(src);  
			// A missing source returns false without creating the target; try-with-resources
			// closes both streams, and any exception is printed and yields false.
			if (oldfile.exists()) { 
				try (InputStream inStream = new FileInputStream(src); 
				FileOutputStream fs = new FileOutputStream(to)) {  
				byte[] buffer = new byte[512];  
				while ( (byteread = inStream.read(buffer)) != -1) {  
					fs.write(buffer, 0, byteread);  
				}  
				}

				ret = true;
			}  
		}catch (Exception e) {  
			System.out.println("复制单个文件操作出错");  
			e.printStackTrace();  

		}
		return ret;
	}

	/**
	 * Size is available() on a fresh stream; a null, missing or unreadable file gives 0.
	 */
	public static int getFileSize(File f) {  
		int ret = 0;   
		if (f!=null) {  
			try {  
				FileInputStream in = new FileInputStream(f); 
				ret = in.available();
				in.close();
			} catch (Exception e) {   
				e.printStackTrace();  
			}  
		}
		return ret;
	}   


	/**
	 * Files are deleted directly; a directory has its children removed first, recursing into
	 * subfolders, and the result is only the final delete of parent, so a leftover child makes it
	 * false.
	 */
	static public boolean deleteRecursively(File parent)
	{
		boolean ret = false;

		if (!parent.isDirectory()) {   
			ret = parent.delete();
		}

		else{

			File[] children = parent.listFiles();

			for (int i = 0; children != null && i < children.length; i++) {   
				if (children[i].isDirectory())   
					deleteRecursively(children[i]);   
				children[i].delete();   
			}   

			ret = parent.delete();
		}   

		return ret;
	}

	/**
	 * Deletes each readable, writable direct subfolder whose name contains word, e.g. "img"
	 * matches "img_wh32"; plain files are skipped. True when a match was fully deleted or
	 * listFiles gave null; false for an unusable parent or no match.
	 */
	static public boolean deleteSubdirsContaining(File parent, String word)
	{
		boolean ret = false;

		if(parent == null || parent.isDirectory()!=true || !parent.canRead() || !parent.canWrite())
			return ret;

		File[] children = parent.listFiles();

		if (children == null ){   
			ret = true;
		}     

		else{

			for (int i = 0; i < children.length; i++) {   

				File f = children[i];

				if (f.isDirectory() && f.canWrite() && f.canRead() ){  

					String fname = f.getName();

					if(fname!=null && fname.indexOf(word)>=0){

						if (deleteRecursively(f))
							ret = true;
					}
				}

			}   

		}   

		return ret;
	}

	
	//returns null if fail, and a full path string if success
		public String getImageCacheDir()	
		{
			String fullpath = null;
			File root = Environment.getExternalStorageDirectory();

			if(true){
				// Creates root/base/district, then its img_wh32 child, stopping with null at the
				// first level that cannot be made.
				StringBuffer path = new StringBuffer(root.getAbsolutePath());
				
				path = StringUtil.appendAll(path,
						"/",baseDir,"/",districtDir);

				String fname = path.toString();
				if(makeDirs(fname)){

					path = StringUtil.appendAll(new StringBuffer(fname), "/img_wh32");
					String fnameCache = path.toString();

					if(makeDirs(fnameCache)){

						fullpath = fnameCache;
					}
				}
			}

			return fullpath;
		}

	/**
	 * A fresh instance loads the resource names from context before resolving the district
	 * subfolder.
	 */
	static public String getDirFile(Context context,String kindDir) {
		
		return newInstance(context).getDistrictSubDir(kindDir);
	}
	
	/**
	 * E.g. kindDir "photo" gives <root>/<base>/<district>/photo, with each level created; null if
	 * one cannot be.
	 */
	public String getDistrictSubDir(String kindDir) {

		String fullpath = null;

		File root = Environment.getExternalStorageDirectory();

		if (true) {
			StringBuffer path = new StringBuffer(root.getAbsolutePath());

			path = StringUtil.appendAll(path, "/",baseDir, "/",districtDir);

			String fname = path.toString();
			if (makeDirs(fname)) {

				path = StringUtil.appendAll(new StringBuffer(fname), "/", kindDir);
				String fnameCache = path.toString();

				if (makeDirs(fnameCache)) {

					fullpath = fnameCache;
				}
			}
		}

		return fullpath;
	}

	/**
	 * Same as getDistrictSubDir, but under root/base/kind instead of the district folder.
	 */
	public String getKindSubDir(String kindDir) {

		String fullpath = null;

		File root = Environment.getExternalStorageDirectory();

		if (true) {
			StringBuffer path = new StringBuffer(root.getAbsolutePath());

			path = StringUtil.appendAll(path, "/",baseDir, "/",kind);

			String fname = path.toString();
			if (makeDirs(fname)) {

				path = StringUtil.appendAll(new StringBuffer(fname), "/", kindDir);
				String fnameCache = path.toString();

				if (makeDirs(fnameCache)) {

					fullpath = fnameCache;
				}
			}
		}

		return fullpath;
	}
		
	/**
	 * Builds root/base/district without creating or checking it; null only when the storage root
	 * is null.
	 */
	public String getBaseDir()	
	{
		File root = Environment.getExternalStorageDirectory();
		
		if(root==null)
			return null;

		StringBuffer path = new StringBuffer(root.getAbsolutePath());
		
		path = StringUtil.appendAll(path,
				"/",baseDir,"/",districtDir);

		String fname = path.toString();
		
		return fname;
	}

	/**
	 * isExternalAvailable relies on this returning null when the root is missing or unreadable.
	 */
	static public String getExternalRoot(){
	
		File root = Environment.getExternalStorageDirectory();

		if (root!=null && root.exists() && root.canRead() ) {

			return root.getAbsolutePath();
		}

		return null;
	}

	public boolean clearImageCache(){
		
		boolean ret = false;

		// getImageCacheDir creates img_wh32 first, so the folder normally exists and is then
		// removed whole; a null path returns false.
		String fn = getImageCacheDir();

		if(fn != null){
			File f = new File(fn);

			if(f!= null && f.exists()){
				Logger.log(logTag, f + " is dir:"+f.isDirectory());

				if(f.isDirectory())
					ret = deleteRecursively(f);
			}
			else{

				ret = true;
			}
		}

		return ret;
	}
	
	public boolean clearImageDir()
	{
		boolean ret = false;

		String fname = getBaseDir();

		if(fname != null){

			File f = new File(fname);

			if(f!= null){

				// Removes every subfolder whose name contains "img", which includes the img_wh32
				// cache.
				ret = deleteSubdirsContaining(f,"img");
			}

		}

		return ret;
	}
	
	public boolean clearAudioDir()
	{
		String fname = getBaseDir();

		if(fname == null)
			return false;
		
		File f = new File(fname);
		// False when nothing matched, as well as when there is no base path.
		return deleteSubdirsContaining(f,"audio");
	}
	
	static public boolean isExternalAvailable(){
		
		return (getExternalRoot()!=null); 
	}
	
	
	/**
	 * Looks up root/base/district/img_wh32/<hashName>.<suffix>, e.g. "ab12" with a null suffix
	 * gives .../img_wh32/ab12.jpg; returns null unless base, folder and file all exist, and
	 * creates nothing.
	 */
	public File findImageFile(String hashName,String suffix)
	{
		File ret = null;

		String basedir = getBaseDir();

		if (new File(basedir).exists()) {

			StringBuffer path = new StringBuffer(basedir);
			path = StringUtil.appendAll(path, "/img_wh32");

			String fname = path.toString();
			if (new File(fname).exists()) {

				path = new StringBuffer(fname);

				String extent = suffix != null ? suffix : "jpg";

				path = StringUtil.appendAll(path,"/",hashName,".",extent);

				fname = path.toString();

				Logger.log(logTag, "img-fileName:" + path);

				File f = new File(fname);
				if (f.exists()) {

					ret = f;
				}
			}
		}

		return ret;
	}

	/**
	 * Same lookup, with subdir in place of img_wh32.
	 */
	public File findSubImageFile(String subdir,String hashName,String suffix)
	{
		File ret = null;

		String basedir = getBaseDir();

		if (new File(basedir).exists()) {

			StringBuffer path = new StringBuffer(basedir);
			path = StringUtil.appendAll(path, "/",subdir);

			String fname = path.toString();
			if (new File(fname).exists()) {

				path = new StringBuffer(fname);

				String extent = suffix!=null?suffix:"jpg";
				
				path = StringUtil.appendAll(path,"/",hashName,".",extent);

				fname = path.toString();

				Logger.log(logTag, "img-fileName:" + path);

				File f = new File(fname);
				if (f.exists()) {

					ret = f;
				}
			}
		}

		return ret;
	}
	
}
