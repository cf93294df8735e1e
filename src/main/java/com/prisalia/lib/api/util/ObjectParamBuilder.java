/*
 * Flattens the declared fields of one object into a NetPacket by reflection. buildParams creates a
 * fresh packet, and walkFields then visits each field through processField, which opens the
 * field's access, lets collectField read the value and puts the old access flag back. Files are
 * stored under their field name. Maps add only their File values, and other non-plain Serializable
 * values are flattened by a nested builder. Only fields declared on the target's own class are
 * visited; inherited fields are not.
 */
package com.prisalia.lib.api.util;

import com.prisalia.lib.willcommon.serial.EmptyChecker;
import com.prisalia.lib.willnet.DefaultNetParams;
import com.prisalia.lib.willnet.NetPacket;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

public class ObjectParamBuilder {

	private Object target;
	private Field[] fields ;
	private StringBuilder builder= new StringBuilder();
	NetPacket params;

	public ObjectParamBuilder(Object target) {
		this.target = target;
		// getDeclaredFields returns only this class's own fields, of every visibility, which is
		// why makeAccessible is needed before reading them.
		fields = this.target.getClass().getDeclaredFields();
	}

	private boolean makeAccessible(Field field) {
		boolean oldState = field.isAccessible();
		field.setAccessible(true);
		return oldState;
	}

	private void walkFields() {

		try {

			int fieldLen = fields.length;
			for (int idx = 0; idx < fieldLen; idx++) {
				processField(idx);
			}
		} catch (IllegalAccessException e) {
			// An IllegalAccessException ends the loop, so every field after the failing one is
			// skipped.
			e.printStackTrace();
		}
	}

	private void processField(int idx) throws IllegalAccessException {
		Field field = fields[idx];
		String fieldName = field.getName();

		boolean oldState = makeAccessible(field);

		collectField(field);

		setFieldAccessible(field, oldState);
	}

	private void collectField(Field field) throws IllegalAccessException {
		Object value = field.get(target);

		if (value == null) {
			return;
		}

		if (value instanceof File) {
			params.putFile(field.getName(), (File) value);
		} else if (value instanceof Map) {
			Map<String, Object> uploadItem = (Map<String, Object>)value;
			Iterator<String> iter = uploadItem.keySet().iterator();

			while (iter.hasNext()) {
				String key = iter.next();
				Object item = uploadItem.get(key);
				if (item instanceof File) {
					params.putFile(field.getName(), (File)item);
				}
			}
		} else if (!EmptyChecker.isPlainValue(value)) {
			if (value instanceof Serializable) {
				addNested((Serializable) value);
			}
		}
	}

	/**
	 * Recurses through buildParams and then copies each nested key into this packet, so a nested
	 * key overwrites or joins any entry of the same name, depending on what putParams does.
	 */
	private void addNested(Serializable pack) {
		ObjectParamBuilder paramBuilder = new ObjectParamBuilder(pack);
		NetPacket nested = paramBuilder.buildParams();

		for (String key:nested.getKeys()){
			params.putParams(java.util.Collections.singletonMap(key, nested.getParam(key)));
		}
	}

	private void setFieldAccessible(Field field, boolean oldState) {
		field.setAccessible(oldState);
	}

	public NetPacket buildParams() {

		// The packet must exist before walkFields, because collectField writes into it; each call
		// starts again with an empty packet.
		params = new DefaultNetParams();
		walkFields();
		return params;
	}

}
