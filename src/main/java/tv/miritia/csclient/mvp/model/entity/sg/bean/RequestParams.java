/*
 * Builds the body of a multipart/form-data request and writes it to a caller's stream. Callers
 * first add any number of name/value pairs and at most one file, then call write with a boundary
 * string. write emits the text parts, then the file bytes, then the closing boundary, in that
 * order.
 */
package tv.miritia.csclient.mvp.model.entity.sg.bean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	public final static String MULTI_CONTENT_TYPE = "multipart/form-data";
	public final static String MULTI_PREFIX = "--";
	public final static String MULTI_LINE_END = "\r\n";
	
	/** 缓存键值对参数 */
	private List<RequestParam> params = new ArrayList<RequestParam>();

	/** 缓存文件参数 */
	private File file;
	  
	/** 文件key */
	private String fileKey;

	/**
	 * 将键值对，文件参数转换成字符串，Content-Disposition和文件输入流之间，需要空行分隔
	 */
	private String toString( String boundary )
	{
		// A private overload taking the boundary, not Object.toString; it produces only the text
		// part of the body, and write appends the file bytes after it.
		final StringBuffer buffer = new StringBuffer();

		// 键值对拼接
		for ( int i = 0; i < this.params.size(); ++i )
		{
			buffer.append(MULTI_PREFIX);
			buffer.append(boundary);
			buffer.append(MULTI_LINE_END);
			// Pairs are emitted in insertion order and duplicates are kept. With boundary "B" and
			// pair a=1 the part reads "--B\r\nContent-Disposition: form-data;
			// name=a\r\n\r\n1\r\n".
			buffer.append("Content-Disposition: form-data; name="+this.params.get(i).getName()+MULTI_LINE_END);
			buffer.append(MULTI_LINE_END);
			buffer.append(this.params.get(i).getValue());
			buffer.append(MULTI_LINE_END);
		}

		// The file header ends with an empty line so the raw file bytes written next form the part
		// body; if no key was given, "file" is stored in fileKey and used as the field name.
		if(file != null)
		{
			// 文件拼接
			if( this.fileKey == null ) this.fileKey = "file";
	
			buffer.append(MULTI_PREFIX);
			buffer.append(boundary);
			buffer.append(MULTI_LINE_END);
			buffer.append("Content-Disposition: form-data; name=\"" + this.fileKey + "\"; filename=\"" + this.file.getName() + "\""+MULTI_LINE_END);
			buffer.append("Content-Type: "+MULTI_CONTENT_TYPE+MULTI_LINE_END); 
			buffer.append(MULTI_LINE_END);
		}

		return buffer.toString();
	}

	/**
	 * 添加键值对
	 * @param name key
	 * @param value value
	 */
	public void add( String name, String value )
	{
		this.params.add( new RequestParam( name, value ) );
	}
	
	/**
	 * 写输出流
	 * @param os 输出流
	 * @param boundary 分割边界
	 */
	public void write( OutputStream os, String boundary )
	{
		FileInputStream fis = null;
		
		// Errors are caught and printed, not rethrown, so a caller cannot tell a partial write
		// from a full one; the output stream is never closed here and stays the caller's to close.
		try
		{
			// 拼接
			os.write( this.toString(boundary).getBytes() );

			// Process file content
			if ( this.file != null )
			{
				fis = new FileInputStream( this.file );
				byte[] buffer = new byte[ 1024 ];
				int n;
		
				while ( ( n = fis.read( buffer ) ) != -1 )
				{
					os.write( buffer, 0, n );
				}
			}
			else
			{
				System.err.println("file not found");
			}
		
			// Written whether or not a file was present. Continuing the example above, the body
			// ends with "\r\n--B--\r\n".
			os.write( (MULTI_LINE_END + MULTI_PREFIX + boundary + MULTI_PREFIX + MULTI_LINE_END).getBytes() );
		}
		catch ( IOException ex )
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				if( fis != null )
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 添加上传参数
	 * @param fileKey 文件key
	 * @param file File object
	 */
	public void add( String fileKey, File file )
	{
		// Only one file is held, so a second call replaces the first file and its key.
		this.fileKey = fileKey;
		this.file = file;
	}
	
	/**
	 * Request参数对象
	 *
	 */
	private class RequestParam
	{
		/** 参数key */
		private String name = null;

		/** 参数value */
		private String value = null;
		
		public RequestParam( String name, String value )
		{
			this.name = name;
			this.value = value;
		}
		
		public String getName()
		{
			return this.name;
		}
		
		public String getValue()
		{
			return this.value;
		}
		
		public void setName( String name )
		{
			this.name = name;
		}
		
		public void setValue( String value )
		{
			this.value = value;
		}
	}
}
