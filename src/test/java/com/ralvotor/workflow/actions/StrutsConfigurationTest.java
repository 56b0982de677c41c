/*
 * Builds the Struts configuration inside a Spring context loaded from applicationContext.xml and
 * checks it two ways: every action mapped under /workflow is created through its proxy with each
 * Service-typed field filled, and a signed-out call to a work-list action answers fail with
 * userLogout.
 */
package com.ralvotor.workflow.actions;

import com.opensymphony.xwork2.ActionProxy;
import com.opensymphony.xwork2.config.entities.ActionConfig;

import java.lang.reflect.Field;
import java.util.Map;

import org.apache.struts2.StrutsSpringTestCase;

/** struts.xml loads, and Spring builds every mapped action with its services. */
public class StrutsConfigurationTest extends StrutsSpringTestCase {

	protected String[] getContextLocations() {
		return new String[] { "classpath:applicationContext.xml" };
	}

	public void testEveryActionIsBuiltWithItsServices() throws Exception {
		Map<String, ActionConfig> actions = configuration.getRuntimeConfiguration().getActionConfigs().get("/workflow");
		// Pins the number of /workflow mappings, so adding or removing an action breaks this until
		// the count is updated.
		assertEquals(50, actions.size());
		for (String name : actions.keySet()) {
			Object action = getActionProxy("/workflow/" + name).getAction();
			for (Field field : action.getClass().getDeclaredFields()) {
				// Picks fields by a type name ending in Service; setAccessible lets private fields
				// be read.
				if (field.getType().getSimpleName().endsWith("Service")) {
					field.setAccessible(true);
					assertNotNull(name + " " + field.getName(), field.get(action));
				}
			}
		}
		assertNotNull(getActionProxy("/common/formFileUpload").getAction());
	}

	public void testSignedOutRequestAnswersUserLogout() throws Exception {
		ActionProxy proxy = getActionProxy("/workflow/task_workList");
		assertEquals("fail", proxy.execute());
		assertEquals("userLogout", request.getAttribute("result"));
	}
}
