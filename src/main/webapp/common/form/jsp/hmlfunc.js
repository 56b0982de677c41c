/*
 * Functions of the form pages that Htm2Jsp writes.
 * setObjValue(fields): fills "v" of each field of one table of the data that getSubmitData() sends:
 *   t==7 (main area): the value of the form control named id;
 *   t==0..6 (detail table maintable<t>): the values of the control named id, one per row, the template
 *   row appcell<t> left out.
 * doSave(dataobj): saves the data through DWR (SaveForm as "saveform") under the page's formid and opens
 *   the page again with the form id that the save answers.
 */

//request parameter of the page, "" when absent
function getPageParam(name){
	var m = new RegExp("[?&]" + name + "=([^&]*)").exec(location.search);
	return m ? decodeURIComponent(m[1].replace(/\+/g, " ")) : "";
}

//value of the controls of one field: a radio group's checked value, a checkbox "1" or "0"
function getControlValue(controls){
	var c = controls[0];
	if(c.type == "radio"){
		for(var i = 0; i < controls.length; i++){
			if(controls[i].checked) return controls[i].value;
		}
		return "";
	}
	if(c.type == "checkbox") return c.checked ? "1" : "0";
	return c.value;
}

function getControls(parent, name){
	return parent.querySelectorAll("input[name='" + name + "'],select[name='" + name + "'],textarea[name='" + name + "']");
}

function setObjValue(fields){
	for(var i = 0; i < fields.length; i++){
		var f = fields[i];
		if(f.t == 7){
			var controls = getControls(document, f.id);
			f.v = controls.length > 0 ? getControlValue(controls) : "";
		}else{
			f.v = [];
			var rows = document.getElementsByName("maintable" + f.t)[0].rows;
			for(var r = 0; r < rows.length; r++){
				if(rows[r].getAttribute("name") == "appcell" + f.t) continue;
				var cells = getControls(rows[r], f.id);
				if(cells.length > 0) f.v.push(getControlValue(cells));
			}
		}
	}
}

function doSave(dataobj){
	if(getPageParam("oper") != "edit"){
		alert("The form is read-only: open it with oper=edit to change it.");
		return;
	}
	saveform.save(getPageParam("formid"), JSON.stringify(dataobj), {
		callback: function(formid){
			if(formid == "error"){
				alert("The form was not saved.");
				return;
			}
			alert("Saved, form id " + formid + ".");
			var search = location.search.replace(/([?&])formid=[^&]*&?/, "$1").replace(/[?&]$/, "");
			location.search = (search ? search + "&" : "?") + "formid=" + encodeURIComponent(formid);
		},
		errorHandler: function(message){
			alert("The form was not saved: " + message);
		}
	});
}
