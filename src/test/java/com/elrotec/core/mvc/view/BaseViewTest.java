/*
 * Checks that each fire method of a BaseView reaches the matching notify method of its controller,
 * passing the object getCurrentViewObject builds from the given name. The recording controller
 * logs every call as "kind name", so a single list comparison verifies both the mapping (add,
 * update→change, remove, load) and the call order.
 */
package com.elrotec.core.mvc.view;

import static org.junit.Assert.assertEquals;

import com.elrotec.core.mvc.controller.BaseController;
import com.elrotec.core.mvc.model.BaseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BaseViewTest {

	static class Named implements ViewObject {
		final String name;

		Named(String name) {
			this.name = name;
		}
	}

	/**
	 * Each notify method casts to Named, so it works only with objects built by the view below;
	 * view is never set here.
	 */
	static class RecordingController extends BaseController<BaseModel> {
		List<String> calls = new ArrayList<String>();
		BaseView view;

		public void notifyLoad(ViewObject vo) {
			calls.add("load " + ((Named) vo).name);
		}

		public void notifyModelChange(ViewObject vo) {
			calls.add("change " + ((Named) vo).name);
		}

		public void notifyModelRemove(ViewObject vo) {
			calls.add("remove " + ((Named) vo).name);
		}

		public void notifyAdd(ViewObject vo) {
			calls.add("add " + ((Named) vo).name);
		}

		public BaseView getBaseView() {
			return view;
		}
	}

	@Test
	public void theViewFiresItsCurrentObjectToTheController() {
		RecordingController controller = new RecordingController();
		// Rendering methods are empty stubs; only getCurrentViewObject matters, wrapping the name
		// so the controller can log it.
		BaseView view = new BeanInpectorView(null, controller) {
			public void render(List<ViewObject> models) {
			}

			public void reRender(List<ViewObject> models) {
			}

			public void removeModel(List<ViewObject> models) {
			}

			public ViewObject getCurrentViewObject(String voName) {
				return new Named(voName);
			}
		};
		view.fireAddModel("a");
		view.fireUpdateModel("b");
		view.fireRemoveModel("c");
		view.fireLoadModel("d");
		assertEquals(Arrays.asList("add a", "change b", "remove c", "load d"), controller.calls);
	}
}
