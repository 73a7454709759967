package com.bridarex.parent.media.bean;

import com.quatevex.common.utils.KeepClass;

/**
 * Where a playable audio item comes from; AudioVideoBean always reports course.
 */
public enum  AudioSource implements KeepClass{
    course,//课程
    noteSchool,//校务笔记
    noteHome,//家庭笔记
    noteLabel,//点滴笔记
    childTask//少儿任务

}
