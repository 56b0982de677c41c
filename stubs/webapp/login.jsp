<%-- Stand-in for the platform's sign-in service, which is not part of this project: a user gives the
     login name of a row of super_userinfo and is signed in without a password (ServiceUtil.getUser, the
     Userinfo kept in the session under Userinfo.USER_OBJECT); login.jsp?logout=1 signs out. --%>
<%@ page contentType="text/html; charset=UTF-8" import="com.ralvotor.common.service.ServiceUtil,com.ralvotor.workflow.entity.Userinfo" %>
<%
	if (request.getParameter("logout") != null) {
		session.removeAttribute(Userinfo.USER_OBJECT);
	}
	String message = "";
	String loginname = request.getParameter("loginname");
	if (loginname != null) {
		Userinfo user = ServiceUtil.getUser(loginname);
		if (user.getULoginname() != null) {
			session.setAttribute(Userinfo.USER_OBJECT, user);
			response.sendRedirect(request.getContextPath() + "/");
			return;
		}
		message = "No user " + loginname.replace("<", "&lt;") + " in super_userinfo";
	}
%>
<html>
<head><title>Sign in</title></head>
<body>
<h3>Sign in (stand-in)</h3>
<p><%= message %></p>
<form method="post" action="login.jsp">
	Login name: <input type="text" name="loginname"/> <input type="submit" value="Sign in"/>
</form>
</body>
</html>
