package common.web.webobjects.controls;

import common.context.AustinContext;
import common.enum_.gen.BasicTypeEnum;
import common.jspTools.UtilBean;
import common.locale.ResourceList;
import common.menu.Tools;

public class BinaryInputCtrl extends TextInputCtrl
{
    public static final String copyright = "Licensed Material - Property of Acme Widgets , 5724-I68. (C) Copyright Acme Widgets 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.";

	private static final String cvsHeader = "$Header: //depot/dev/release/5_2_0/gds_wpcpatches/src/java/common/web/webobjects/controls/BinaryInputCtrl.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	private String _base;
	private String _formName;
	private String _subdir;
	private BasicTypeEnum _type;

	public BinaryInputCtrl(AustinContext ctx, BasicTypeEnum type,
		String name, String value, String base, String formName, String subdir)
	{
		// The text field is 40 wide.
		super(ctx, name, value, 40);
		_base = base;
		_formName = formName;
		_subdir = subdir;
		_type = type;
	}

	public String getFormName()
	{
		return _formName;
	}

	public String getBase()
	{
		return _base;
	}

	public void setBase(String base)
	{
		_base = base;
	}

	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<table border='0' cellspacing='0' cellpadding='0'>"); // table start
		buf.append("<tr>");
		buf.append("<td nowrap>" + super.toString() + "</td>");

		String base = getBase();
		String fileType;

		// image-like types are uploaded as images, everything else as binary
		switch(_type.num)
		{
		case BasicTypeEnum.IMAGE:
		case BasicTypeEnum.THUMBNAIL_IMAGE:
			fileType = "image";
			break;
		default:
			fileType = "binary";
		}

		String handle;
		// With a unique id the field is looked up by name through script. Otherwise it is reached
		// through the named form, so formName must be set. The quotes are written as &#x27; so
		// they don't end the single-quoted onClick attribute.
		if (getUniqueId() != null)
		{
			handle = "getElement(&#x27;"+getName()+"&#x27;)";
		}
		else
		{
			handle = "document."+getFormName()+"[&#x27;"+getName()+"&#x27;]";
		}
		boolean enabled = isEnabled();
		buf.append("<td>"+getUrlPopUpFromForm(_ctx, getBase(), getFormName(), getName())+"</td>");
		// The upload popup opens only when the control is enabled. The upload page receives the
		// subdir, this field's handle and the file type as query parameters.
		buf.append("<td>"+
			UtilBean.getSubmitButtonJS(_ctx,
				_ctx.getImage(ResourceList.COMMON_IMAGE_EDIT_BUTTON), _ctx.getMessage(ResourceList.WIDGETS_INFO_EDIT_FIELD_BY_UPLOAD_FILE).toString(),
				""+
				"onClick='"+
				(!enabled ? "" :
				"   var image_win = openTrigoPopupWin(\""+Tools.getURL(_ctx, ResourceList.PAGE_OBJ_IMAGE_UPLOADER)+"?subdir="+_subdir+
				"&form_element_handle="+handle+
				"&file_type="+fileType+"\");")+
				" return false;'",
			true,null)+
		"</td>");
		buf.append("</tr></table>"); // table end
		return buf.toString();
	}
}
