/*
 * Protobuf runs assignDescriptors once it has built the file descriptor for
 * EnvironmentRequestProto, and the method fills that class's static descriptor fields so the
 * generated EnvironmentRequest message can reflect over its fields.
 */
package com.letv.tracker.msg.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class EnvironmentRequestProtoAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    EnvironmentRequestProtoAssigner() {
    }

    @Override // com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        EnvironmentRequestProto.descriptor = root;
        // This reads back through getDescriptor, so it must follow the assignment of descriptor;
        // index 0 is the first message type the file declares.
        EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_descriptor = EnvironmentRequestProto.getDescriptor().getMessageTypes().get(0);
        // Each camel-case name is matched by position to a field of the message and used to find
        // that field's generated accessors, so the 29 names must keep the field order.
        EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(EnvironmentRequestProto.internal_static_msg_EnvironmentRequest_descriptor, new String[]{"StartId", "CurrentTime", "StartTime", "HardwareType", "ProductVendor", "BuildVersion", "ProductModel", "HardwareVersion", "MacAddress", "OsType", "IsRoot", "CpVersion", "OsVersion", "KernelVersion", "UiVersion", "NetworkType", "IpAddress", "BandWidth", "Location", "BatteryStatus", "Cards", "RouterUserId", "RouterFirstActive", "RouterTotalDisk", "RouterUsedDisk", "RouterUserShare", "RouterDeviceList", "DeviceId", "Props"});
        // A null return tells protobuf there are no extensions to register.
        return null;
    }
}
