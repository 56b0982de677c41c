/*
 * Struts2 action that either stores uploaded form files or maintains their AfForm records,
 * depending on request parameters. With formId or type missing, each uploaded file is copied into
 * the web-root folder UPLOADDIR under a generated name and one AfForm row is saved per file.
 * Otherwise type "upd" renames and retypes one existing record, and any other type deletes the
 * files and rows for a comma-separated id list. The three formFile lists are indexed in parallel,
 * so entry i of each describes the same upload.
 */
package com.ralvotor.common.FileUpload;

import com.opensymphony.xwork2.ActionSupport;
import com.ralvotor.superflow.common.db.CommonService;
import com.ralvotor.superflow.common.db.DatabaseFactory;
import com.ralvotor.superflow.common.flow.po.AfForm;
import com.ralvotor.superflow.common.form.XmlTime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import org.apache.struts2.ServletActionContext;

public class FormFileUploadAction extends ActionSupport{
	
	private static final String UPLOADDIR = "/workflow/FormDiy/FormModel";
	private List<File> formFile;
	private List<String>formFileFileName;
	private List<String>formFileContentType;
	private String formType;
	private String formId;
	private String formName;
	private String type;
	public List<File> getFormFile() {
		return formFile;
	}
	public void setFormFile(List<File> formFile) {
		this.formFile = formFile;
	}
	public List<String> getFormFileFileName() {
		return formFileFileName;
	}
	public void setFormFileFileName(List<String> formFileFileName) {
		this.formFileFileName = formFileFileName;
	}
	public List<String> getFormFileContentType() {
		return formFileContentType;
	}
	public void setFormFileContentType(List<String> formFileContentType) {
		this.formFileContentType = formFileContentType;
	}
	
	public String getFormType() {
		return formType;
	}
	public void setFormType(String formType) {
		this.formType = formType;
	}
	
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String execute() throws Exception {
		// Upload mode is chosen when either parameter is absent; for example, formId "5" with type
		// null still uploads rather than edits.
		if(formId==null||type==null){
			for (int i = 0; i < formFile.size(); i++) {
				this.uploadFile(i);
			}
			
			return "success";
		}		
		CommonService cs = DatabaseFactory.getCommonService();
		if("upd".equals(type)){
			// Doubling single quotes keeps the id inside its HQL string literal, so an id like o'k
			// becomes 'o''k'.
			List list = cs.find("from AfForm where id='"+formId.replace("'", "''")+"'");
			// When no row matches, nothing is changed and the action still returns success.
			if(list.size()>0){
				AfForm af = (AfForm) list.get(0);
				af.setResourceName(formName);
				af.setResourceType(formType);
				cs.updateEntity(af);
			}
		}else{
			// Files are removed before the rows because the stored file name (the resource link)
			// is read from each row; once the rows are gone it is lost.
			for (Object af : cs.find("from AfForm where id in ("+toIdList(formId)+")")) {
				new File(ServletActionContext.getRequest().getRealPath(UPLOADDIR), ((AfForm) af).getResourceLink()).delete();
			}
			cs.updateHql("delete AfForm where id in ("+toIdList(formId)+")");
		}
		return "success";
	}

	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String part : ids.split(",")) {
			String id = part.trim();
			// Already-quoted ids are unwrapped first so they are not quoted twice; for example,
			// input "a, 'b'" yields 'a','b'.
			if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
				id = id.substring(1, id.length() - 1);
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append('\'').append(id.replace("'", "''")).append('\'');
		}
		return sb.toString();
	}

	private void uploadFile(int i) throws Exception {		
		
		try {
			InputStream in = new FileInputStream(formFile.get(i));				
			String realPath = ServletActionContext.getRequest().getRealPath(
					UPLOADDIR);
			String oldName = getFormFileFileName().get(i);
			// 保存名为时间加原扩展名；服务器会执行的扩展名(jsp等)或不是字母数字的扩展名不保留
			String ext = oldName.lastIndexOf(".") < 0 ? "" : oldName.substring(oldName.lastIndexOf("."));
			// The extension is kept only if it is word characters and, case-insensitively, not
			// jsp, jspf, jspx or xsp; "a.JSPX" and "a.my-ext" both save under the bare time
			// string.
			String name = XmlTime.getTime()
					+ (ext.matches("\\.\\w+") && !ext.toLowerCase().matches("\\.(jsp[fx]?|xsp)") ? ext : "");
			File upload = new File(realPath, name);
			OutputStream os = new FileOutputStream(upload);
			// The 1 MiB buffer is copied until read returns -1 at end of file.
			byte[] buffer = new byte[1048576];
			// 上传换为1M
			int length = 0;
			while ((length = in.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			// 保存到DB
			in.close();
			os.close();
			CommonService cs = DatabaseFactory.getCommonService();
			AfForm af = (AfForm)cs.createEntity(AfForm.class);
			af.setResourceType(formType);
			af.setResourceName(oldName);
			af.setResourceLink(name);		
			af.setCreateTime(new Date());
			// The original name is stored for display and the generated name as the link, which
			// execute later uses to locate the file for deletion.
			cs.save(af);				
		} catch (FileNotFoundException e) {
			// Each handler logs and rethrows the same exception, so callers see its original type.
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

}
