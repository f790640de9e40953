/*
 * Assigns the built file descriptor to PlayRequestProto's static field, then derives from it the
 * PlayRequest message descriptor and the accessor table that the generated reflection code reads.
 */
package com.letv.tracker.msg.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

final class PlayRequestProtoAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    PlayRequestProtoAssigner() {
    }

    @Override // com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        PlayRequestProto.descriptor = root;
        // This depends on descriptor already being set; index 0 selects the first message type in
        // the file.
        PlayRequestProto.internal_static_msg_PlayRequest_descriptor = PlayRequestProto.getDescriptor().getMessageTypes().get(0);
        // The 19 names are matched by position to the message's fields, so they must keep the
        // field order.
        PlayRequestProto.internal_static_msg_PlayRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PlayRequestProto.internal_static_msg_PlayRequest_descriptor, new String[]{"CurrentTime", "PlayId", "AppId", "Vid", "PushId", "Props", "Actions", "StartId", "WidgetId", "Cid", "Url", "Mmsid", "Pid", "Length", "Type", "Stream", "From", "Ads", "HardwareType"});
        return null;
    }
}
