/*
 * Queue contract over Collection that declares adding (add, offer), inspecting (peek, element) and
 * removing (poll, remove) a head element.
 */
package com.easy.android.framework.common;

import java.util.Collection;

/**
 * 队列接口
 * 
 * */
public interface Queue<E> extends Collection<E>{


	
	public boolean add(E e);
	
	public boolean offer(E e);
	
	public E poll();
	
	public E peek();
	
	public E remove();
	
	public E element();
}
