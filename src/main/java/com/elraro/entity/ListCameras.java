package com.elraro.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 摄像头列表 用于activity与fragment传参
 * */
public class ListCameras extends ArrayList<Camera> implements Serializable {
}
