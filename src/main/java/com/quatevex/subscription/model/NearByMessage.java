package com.quatevex.subscription.model;

public class NearByMessage extends TcMessage{

}
