/*
 * Gives each task subclass its own Dto, created fresh for every instance.
 */
package com.gv.epg.ucapi.thread;

import com.gv.core.datastructure.Dto;
import com.gv.core.datastructure.impl.BaseDto;

public class BaseTask {

	protected Dto taskDto = new BaseDto();
}
